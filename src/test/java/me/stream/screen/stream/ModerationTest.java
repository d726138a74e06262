package me.stream.screen.stream;

import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.open;
import static me.stream.screen.stream.Watching.shows;
import static me.stream.screen.stream.Watching.steps;
import static me.stream.screen.stream.Watching.until;
import static me.stream.screen.stream.Watching.untilPlaying;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.screen.common.chat.Chat2View;
import me.stream.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A viewer's profile modal from the roster: moderating him through the chat's commands, going to his stream (stub server). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // images decode and take their size, as on a device (the chat's avatars)
public class ModerationTest {
    @Rule
    public final StubBackend server = new StubBackend();

    /** Whether the shown moderation action with this label is on (its icon checked). */
    private static boolean on(Activity activity, String label) {
        View action = (View) AppDriver.withText(activity, label).getParent();
        return ((Checkable) action.findViewById(R.id.icon)).isChecked();
    }

    @Test
    public void theOwnerMutesAViewerFromTheRosterThenWatchesHisStream() throws Exception {
        as("alice", "alicepass1");
        Activity activity = open("/alice");
        untilPlaying();
        steps(activity, "tap:showRoster");
        until("the roster", 10_000, () -> shows(activity, "bob"));
        steps(activity, "press:bob");
        until("bob's profile with the moderation actions", 10_000, () -> shows(activity, "Bob Brandt") && shows(activity, "Ban"));
        assertFalse(on(activity, "Mute"));

        steps(activity, "press:Mute");
        until("the mute command", 10_000, () -> server.recentRequests().stream()
                .anyMatch(r -> r.startsWith("POST /api-commands/v1/room/") && r.contains("/command/mute") && r.endsWith(" -> 200")));

        // the room now holds bob muted: his modal, opened again, shows mute on (a tap would unmute)
        steps(activity, "press:bob");
        until("mute shown on", 10_000, () -> shows(activity, "Bob Brandt") && shows(activity, "Mute") && on(activity, "Mute"));

        // and the modal leads to his stream
        steps(activity, "press:Watch stream");
        until("bob's stream", 20_000, () -> Watching.screen(activity).toString().contains("userSlug=bob"));
    }

    /** The avatar of a message shown in the chat list, or null. */
    private static View avatarIn(RecyclerView chat) {
        for (int i = chat.getChildCount() - 1; i >= 0; i--) {
            View avatar = chat.getChildAt(i).findViewById(R.id.avatar);
            if (avatar != null && avatar.isShown() && avatar.getGlobalVisibleRect(new android.graphics.Rect())) return avatar;
        }
        return null;
    }

    private static boolean removedShownIn(RecyclerView chat) {
        for (int i = 0; i < chat.getChildCount(); i++) {
            TextView text = chat.getChildAt(i).findViewById(R.id.messageTextView);
            if (text != null && text.getText().toString().contains("(removed)")) return true;
        }
        return false;
    }

    @Test
    public void theOwnerErasesAMessageFromItsProfileModal() throws Exception {
        as("alice", "alicepass1");
        Activity activity = open("/alice");
        untilPlaying();
        RecyclerView chat = AppDriver.find(activity, Chat2View.class).findViewById(R.id.list);

        // a tap on a message's avatar opens its writer's modal with the message's actions
        until("a message's avatar", 10_000, () -> avatarIn(chat) != null);
        assertFalse(removedShownIn(chat));
        avatarIn(chat).performClick();
        until("the message's actions", 10_000, () -> shows(activity, "Erase"));
        steps(activity, "press:Erase");
        until("the erase command", 10_000, () -> server.recentRequests().stream()
                .anyMatch(r -> r.startsWith("POST /api-commands/v1/room/") && r.endsWith("/command/erase -> 200")));
        // the owner still sees the message's place, marked removed
        until("the message marked removed", 10_000, () -> removedShownIn(chat));
    }
}
