/*
 * Drives the chat on a stream's screen the way a person would, using the ChatScreens helpers
 * against the StubBackend rule. Each test opens alice's channel link and waits for the room's
 * history. It then types and sends through AppDriver steps and polls the message list with `until`
 * until the expected rows appear. Two tests reach the server directly: one through a second
 * websocket client joined to the same room, the other through a Front proxy that can cut and
 * refuse the chat socket.
 */
package me.stream.screen.common.chat;

import static me.stream.screen.common.chat.ChatScreens.ALICE;
import static me.stream.screen.common.chat.ChatScreens.chat;
import static me.stream.screen.common.chat.ChatScreens.input;
import static me.stream.screen.common.chat.ChatScreens.message;
import static me.stream.screen.common.chat.ChatScreens.messagesOf;
import static me.stream.screen.common.chat.ChatScreens.open;
import static me.stream.screen.common.chat.ChatScreens.steps;
import static me.stream.screen.common.chat.ChatScreens.until;
import static me.stream.screen.stream.Watching.as;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.chat.command.ChatCommandException;
import me.stream.chat.message.ChatMessage;
import me.stream.start.AppDriver;
import me.stream.view.AutocompleteCommandItemView;
import me.stream.view.AutocompleteUserItemView;
import me.stream.view.ChatPinnedMessageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Chatting in a stream's room from the stream screen, against the stub server's chat websocket and paths. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ChatRoomTest {
    @Rule
    public final StubBackend server = new StubBackend();

    /**
     * Looks for any `/command/say` entry among the stub server's recent requests, so a test can
     * prove that nothing was sent to the room.
     */
    private boolean said() {
        return server.recentRequests().stream().anyMatch(r -> r.contains("/command/say"));
    }

    @Test
    public void joiningShowsTheRoomsHistoryAndPinnedMessage() throws Exception {
        // Called with no username or password before opening, unlike the other tests, which pass a
        // user's credentials.
        as(null, null);
        Activity activity = open(ALICE);

        assertNotNull(message(activity, "Reminder: no spoilers #speedrun"));
        // The pinned message is checked by polling, because it can arrive after the history that
        // `open` already waited for.
        until("the pinned message", 10_000, () -> {
            ChatPinnedMessageView pinned = AppDriver.find(activity, ChatPinnedMessageView.class);
            return pinned.isShown() && ((TextView) pinned.findViewById(me.stream.R.id.text)).getText().toString()
                    .contains("Welcome! Runs start at 8pm");
        });
    }

    @Test
    public void aRefusedSocketIsRetriedWhileShowingConnecting() throws Exception {
        // Try-with-resources closes the Front's listening socket at the end, which stops its
        // accept loop.
        try (ChatScreens.Front front = new ChatScreens.Front(server)) {
            // Set before `open`, so the setting is in place when the app launches and its traffic
            // goes through the Front.
            System.setProperty("me.stream.apiBase", front.url());
            as(null, null);
            Activity activity = open(ALICE);
            View waiting = chat(activity).findViewById(me.stream.R.id.waiting);
            assertFalse(waiting.isShown());

            front.refuseChat(true); // the chat's socket drops; every new one is refused
            // The refused count only rises when a websocket request line reaches the Front while
            // refusing, so a count of one or more proves the app retried.
            until("the connecting indicator and a refused retry", 30_000, () -> waiting.isShown() && front.refused.get() >= 1);

            front.refuseChat(false);
            // Once refusing stops, the next socket is passed through, and the test waits until the
            // indicator hides and the history is shown again.
            until("the chat back", 30_000, () -> !waiting.isShown() && message(activity, "Reminder: no spoilers #speedrun") != null);
        }
    }

    @Test
    public void aSentMessageReachesEveryoneInTheRoom() throws Exception {
        as("bob", "bobpass22");
        Activity activity = open(ALICE);
        // The listener joins the room id that the channel path reports and waits for the join ack,
        // so the queue then holds only frames that come after joining.
        BlockingQueue<String> otherDevice = ChatScreens.listen(server, ChatScreens.roomOf(server, "alice"));

        steps(activity, "type:input=Hello from bob :wave:", "enter:input");

        until("bob's message in his chat", 10_000, () -> message(activity, "Hello from bob :wave:") != null);
        // Sending clears the input box.
        assertEquals("", input(activity));
        // The first frame after the ack must be bob's chat message, with a wait of up to 10
        // seconds.
        String frame = otherDevice.poll(10, TimeUnit.SECONDS);
        assertTrue(frame, frame.startsWith("chat message ") && frame.contains("Hello from bob :wave:"));
        // The message's first emoticon has the pattern `:wave:`; with the colons stripped, it
        // compares as `wave`.
        assertEquals("wave", message(activity, "Hello from bob :wave:").getEmoticons().get(0).getPattern().replace(":", ""));
    }

    @Test
    public void blankInputSendsNothingAndNoChatYetIsNotConnected() throws Exception {
        as("bob", "bobpass22");
        Activity activity = open(ALICE);
        // Three spaces count as blank input; after a one-second settle, no say request has been
        // made.
        steps(activity, "type:input=   ", "enter:input");
        AppDriver.settle(1_000);
        assertFalse(said());

        // the app is paused (another app over it): the screen lets go of its chat room
        ChatScreens.controller.pause();
        steps(activity, "type:input=while away", "enter:input");
        // With the room let go, sending shows the not-connected toast instead of making a request.
        assertEquals(activity.getString(me.stream.R.string.errorChatNotConnected), ShadowToast.getTextOfLatestToast());
        assertFalse(said());
    }

    @Test
    public void commandsRunAndTheirMistakesAreShown() throws Exception {
        as("carol", "carolpass3"); // a moderator of alice's room
        Activity activity = open(ALICE);

        steps(activity, "type:input=/slow 30", "enter:input");
        until("the command's notice", 10_000, () -> message(activity, "Slow chat: one message every 30 seconds") != null);

        steps(activity, "type:input=/slow", "enter:input", "type:input=/dance now", "enter:input");
        // The two commands are sent in a single steps call, and the wait is for exactly two ERROR
        // rows.
        until("both mistakes", 10_000, () -> messagesOf(activity).stream().filter(m -> m.getType() == ChatMessage.Type.ERROR).count() == 2);
        // The assertions read index 0 as the error from `/dance now`, which was sent last, and
        // index 1 as the one from a bare `/slow`.
        ChatMessage unknown = messagesOf(activity).get(0);
        ChatMessage missing = messagesOf(activity).get(1);
        assertEquals(ChatCommandException.Type.UNKNOWN_COMMAND, ((ChatCommandException) unknown.getThrowable()).getType());
        assertEquals(ChatCommandException.Type.MISSING_NUMBER, ((ChatCommandException) missing.getThrowable()).getType());
    }

    @Test
    public void autocompleteCompletesACommandAndAMention() throws Exception {
        as("bob", "bobpass22");
        Activity activity = open(ALICE);

        // `/ig` is a command prefix, and the offered item is expected to complete it to `/ignore`
        // with a trailing space.
        steps(activity, "type:input=/ig");
        until("the ignore command offered", 5_000, () -> AppDriver.find(activity, AutocompleteCommandItemView.class).isShown());
        AppDriver.find(activity, AutocompleteCommandItemView.class).performClick();
        assertEquals("/ignore ", input(activity));

        steps(activity, "type:input=hi @ca");
        until("carol offered", 10_000, () -> {
            // The poll returns false instead of failing while no user item exists yet, because
            // AppDriver.find is treated here as throwing IllegalArgumentException in that case.
            try {
                return AppDriver.find(activity, AutocompleteUserItemView.class).isShown();
            } catch (IllegalArgumentException none) {
                return false;
            }
        });
        AppDriver.find(activity, AutocompleteUserItemView.class).performClick();
        assertEquals("hi @carol ", input(activity));
    }
}
