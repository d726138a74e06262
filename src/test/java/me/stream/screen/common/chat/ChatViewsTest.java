/*
 * Checks the chat's own panels on the stream screen: the emoticon row under the input, the paged
 * and filterable roster, and the text size and timestamp settings. Each test signs in, opens
 * alice's channel through ChatScreens, and acts through AppDriver steps. It then checks the views
 * found in the window with `all`, along with the stub server's requests or the stored preferences.
 */
package me.stream.screen.common.chat;

import static me.stream.screen.common.chat.ChatScreens.ALICE;
import static me.stream.screen.common.chat.ChatScreens.all;
import static me.stream.screen.common.chat.ChatScreens.input;
import static me.stream.screen.common.chat.ChatScreens.message;
import static me.stream.screen.common.chat.ChatScreens.open;
import static me.stream.screen.common.chat.ChatScreens.steps;
import static me.stream.screen.common.chat.ChatScreens.until;
import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.android.chat.ChatSettings;
import me.stream.start.AppDriver;
import me.stream.view.ChatInputEmoticonItemView;
import me.stream.view.ChatMessageView;
import me.stream.view.RosterActorView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat's own views on the stream screen: the emoticon picker, the roster, the chat settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ChatViewsTest {
    @Rule
    public final StubBackend server = new StubBackend();

    @Test
    public void aPickedEmoticonIsInsertedAndShownAsAnImage() throws Exception {
        as("bob", "bobpass22");
        Activity activity = open(ALICE);

        steps(activity, "tap:input", "type:input=nice");
        // The emoticon row appears only after the input is tapped and text is typed, so the
        // lookup's IllegalArgumentException counts as not shown yet.
        until("the emoticon row", 10_000, () -> {
            try {
                return AppDriver.find(activity, ChatInputEmoticonItemView.class).isShown();
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        });
        ChatInputEmoticonItemView locked = AppDriver.find(activity, ChatInputEmoticonItemView.class); // alice's own, not bob's
        assertFalse(locked.isEnabled());
        assertTrue(locked.findViewById(me.stream.R.id.locked).isShown());
        // Walks forward through the locked item's siblings in its parent, starting at the locked
        // item, until it reaches the first enabled one.
        for (View v = locked; ; v = ((android.view.ViewGroup) locked.getParent()).getChildAt(((android.view.ViewGroup) locked.getParent()).indexOfChild(v) + 1)) {
            if (v.isEnabled()) {
                v.performClick(); // the first bob may use: :wave:
                break;
            }
        }
        // The picked emoticon is added to the typed text after a space, giving `nice :wave:`.
        assertEquals("nice :wave:", input(activity));
        steps(activity, "enter:input");

        until("the message", 10_000, () -> message(activity, "nice :wave:") != null);
        // The emoticon's PNG address is built on the stub server's own URL.
        assertEquals(server.url() + "/chat-images/emoticon/wave.png", message(activity, "nice :wave:").getEmoticons().get(0).getPngUrl());
        // The recent-request entries have the form method, path, then arrow and status, so this
        // waits until the image was actually fetched with a 200.
        until("the emoticon's image fetched", 10_000,
                () -> server.recentRequests().contains("GET /chat-images/emoticon/wave.png -> 200"));
    }

    @Test
    public void theRosterIsPagedAndModeratorsCanAuditIt() throws Exception {
        as("dave", "davepass44"); // a site admin: moderates every room
        Activity activity = open(ALICE);

        steps(activity, "tap:showRoster");
        // The first page holds at least three rows; scrolling the list loads the second page,
        // which brings the total to exactly four.
        until("the first page", 10_000, () -> roster(activity).size() >= 3);
        steps(activity, "scroll:list");
        until("the second page", 10_000, () -> roster(activity).size() == 4);
        // Names are listed in window order and trimmed, with role prefixes such as Owner and
        // Moderator where the row shows one.
        assertEquals(List.of("Owner alice", "bob", "Moderator carol", "Moderator dave"), roster(activity));

        steps(activity, "tap:chatUserListFilter", "tap:rosterModerator");
        // With the moderator filter on, only carol is listed, although dave's row carries the
        // Moderator prefix in the full roster.
        until("the moderators", 10_000, () -> roster(activity).equals(List.of("Moderator carol")));
    }

    @Test
    public void chatSettingsAreStoredAndAppliedToTheList() throws Exception {
        as("bob", "bobpass22");
        Activity activity = open(ALICE);
        steps(activity, "tap:showSettings", "tap:size21", "tap:showTimestamps");

        // A separate ChatSettings on the app's shared preferences reads back what the taps stored;
        // blockingFirst takes the first value it emits.
        ChatSettings.Data stored = new ChatSettings(app().sharedPreferences(), RuntimeEnvironment.getApplication(), app().defaultChatSize())
                .monitorChatSettings().blockingFirst();
        assertEquals(21f, stored.getTextSize(), 0f);
        assertFalse(stored.shouldShowTimestamps());
        // The qualifiers pin the screen to mdpi, so 21 sp comes out as 21 px from getTextSize at
        // the default font scale.
        until("the list redrawn", 10_000, () -> {
            for (ChatMessageView row : all(activity, ChatMessageView.class)) {
                TextView text = row.findViewById(R.id.messageTextView);
                if (text.getTextSize() != 21f || row.findViewById(R.id.timestamp).isShown()) return false;
            }
            // Requires at least one row, because the loop above passes on an empty window without
            // checking anything.
            return !all(activity, ChatMessageView.class).isEmpty();
        });
    }

    /**
     * Collects the name text of every roster row in the window, trimmed, in the order the view
     * tree holds them.
     */
    private static List<String> roster(Activity activity) {
        List<String> names = new ArrayList<>();
        for (RosterActorView v : all(activity, RosterActorView.class)) {
            names.add(((TextView) v.findViewById(R.id.name)).getText().toString().trim());
        }
        return names;
    }
}
