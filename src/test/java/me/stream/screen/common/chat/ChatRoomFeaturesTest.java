/*
 * Opens the rooms of bob, carol and alice as different users and waits for the room events the
 * stub serves: a poll, a raffle, greetings and a sub anniversary. The poll is tested both on
 * screen, where a tap racing a vote from another device is refused and rolled back, and through a
 * PollUIImpl built by hand from the app's own clients, where a counted vote closes voting. Results
 * are read from visible views, snackbar text, the ChatMessage models and raw server calls. pollId
 * and greetings are local helpers.
 */
package me.stream.screen.common.chat;

import static me.stream.screen.common.chat.ChatScreens.ALICE;
import static me.stream.screen.common.chat.ChatScreens.BOB;
import static me.stream.screen.common.chat.ChatScreens.CAROL;
import static me.stream.screen.common.chat.ChatScreens.all;
import static me.stream.screen.common.chat.ChatScreens.call;
import static me.stream.screen.common.chat.ChatScreens.chat;
import static me.stream.screen.common.chat.ChatScreens.message;
import static me.stream.screen.common.chat.ChatScreens.messagesOf;
import static me.stream.screen.common.chat.ChatScreens.open;
import static me.stream.screen.common.chat.ChatScreens.steps;
import static me.stream.screen.common.chat.ChatScreens.until;
import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.text;
import static me.stream.screen.stream.Watching.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;

import java.util.ArrayList;
import java.util.List;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.chat.message.ChatMessage;
import me.stream.data.poll.Poll;
import me.stream.data.search.StreamMonitor;
import me.stream.data.search.internal.StreamApiRequest;
import me.stream.start.AppDriver;
import me.stream.uidata.poll.PollUIData;
import me.stream.uidata.poll.PollUIImpl;
import me.stream.view.BalloonView;
import me.stream.view.SubAnniversaryCelebrateDialogView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The room's events on the stream screen: polls, raffles, greetings, the sub anniversary. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs the app: text laid out at its real size
public class ChatRoomFeaturesTest {
    @Rule
    public final StubBackend server = new StubBackend();

    @Test
    public void aVoteCountsAndARefusedOneRollsBackWithItsReason() throws Exception {
        as("carol", "carolpass3");
        Activity activity = open(BOB);
        // The wait is for both the poll title view and its text, so it does not pass on an empty
        // or stale title.
        until("bob's poll", 15_000, () -> visible(activity, "pollTitle") && text(activity, "pollTitle").equals("Which piece next?"));
        steps(activity, "tap:pollStatusIndicator");
        // Tapping the status indicator expands the poll, and the wait needs all three answer rows
        // before any is clicked.
        until("its answers", 5_000, () -> all(activity, ChatPollAnswerView.class).size() == 3);

        // carol votes from another device just before her tap here reaches the server
        String other = call(server, "PUT", "/api-poll/v1/poll/" + pollId() + "/vote/2", app().session().getAccessToken(), null);
        assertTrue(other, other.startsWith("204"));
        all(activity, ChatPollAnswerView.class).get(1).findViewById(R.id.answerVote).performClick();

        // The expected text is pollVoteFailed formatted with the server's reason, so the snackbar
        // must carry that reason.
        String refused = activity.getString(R.string.pollVoteFailed, "You have already voted in this poll");
        until("the refusal", 15_000, () -> visible(activity, "snackbar_text") && text(activity, "snackbar_text").equals(refused));
        String poll = call(server, "GET", "/api-chat/v1/rooms/" + ChatScreens.roomOf(server, "bob") + "/poll", null, null);
        // The votes 2, 1 and 1 add up to the totalVotes of 4, so the refused tap added nothing on
        // the server.
        assertTrue(poll, poll.contains("\"votes\":[2,1,1]") && poll.contains("\"totalVotes\":4"));
        // On screen, the third answer must settle to one vote and no longer be marked as carol's,
        // which is the rollback after the refusal.
        until("the vote that counted", 15_000, () -> all(activity, ChatPollAnswerView.class).size() == 3
                && all(activity, ChatPollAnswerView.class).get(2).getAnswer().getUserVotedForThis() == false
                && all(activity, ChatPollAnswerView.class).get(2).getAnswer().getVotes() == 1);
    }

    /** A vote that counted closes the poll to more votes at once, before the server's next word on it. */
    @Test
    public void aCountedVoteTakesNoMoreVotes() throws Exception {
        as("carol", "carolpass3");
        // Wired from the app's retrofit, rx helper, session and follow manager, with no screen
        // involved, so only PollUIImpl's own logic is tested.
        PollUIImpl pollUI = new PollUIImpl(new Poll(app().retrofit(), app().rxHelper()), app().session(), new StreamMonitor(
                new StreamApiRequest(app().retrofit(), app().rxHelper(), app().baseApiUrl()), app().followManager()));
        // test() subscribes at once, and every poll state it emits is kept in order for the checks
        // below.
        TestSubscriber<PollUIData> shown = pollUI.monitorForChatRoom(ChatScreens.roomOf(server, "bob"), "web", 60_000).test();
        until("bob's poll", 10_000, () -> shown.valueCount() == 1);
        assertTrue(shown.values().get(0).getAllowVoting());

        TestObserver<Void> vote = pollUI.voteInPoll(pollId(), 1).test();
        // Waits for the vote to end either way; assertComplete then fails with the cause if the
        // vote errored.
        until("the vote", 10_000, vote::isTerminated);
        vote.assertComplete();
        // The last emission right after the vote must already show it counted and voting closed.
        PollUIData last = shown.values().get(shown.valueCount() - 1);
        assertTrue(last.getAlreadyVoted());
        assertFalse(last.getAllowVoting());
        // Disposing ends the room monitoring started above.
        shown.dispose();
    }

    private String pollId() throws Exception {
        String poll = call(server, "GET", "/api-chat/v1/rooms/" + ChatScreens.roomOf(server, "bob") + "/poll", null, null);
        // The regex keeps only pollPublicId; if nothing matches, the whole body comes back
        // unchanged.
        return poll.replaceAll(".*\"pollPublicId\":\"([^\"]+)\".*", "$1");
    }

    @Test
    public void aRaffleSpinsAndNamesItsWinner() throws Exception {
        as("bob", "bobpass22");
        Activity activity = open(CAROL); // carol's raffle is drawn some seconds after a signed-in viewer joins

        until("the raffle", 20_000, () -> visible(activity, "theWinnerIs"));
        until("its winner", 20_000, () -> text(activity, "theWinnerIs").startsWith("The winner is "));
        // Strips the prefix and the "!", leaving only the name, which must be one of the two
        // listed users.
        String winner = text(activity, "theWinnerIs").replace("The winner is ", "").replace("!", "");
        assertTrue(winner, winner.equals("alice") || winner.equals("bob"));
        // The owner's chat line must name the same winner the spinner showed.
        until("the owner's line", 10_000, () -> message(activity, "@" + winner + " won the raffle: Signed sketch giveaway") != null);
    }

    @Test
    public void greetingsReachTheirAudienceOnce() throws Exception {
        as("bob", "bobpass22"); // signed in (no sign-up greeting), not following alice
        Activity activity = open(ALICE);

        until("the follow greeting", 20_000, () -> greetings(activity).size() == 1);
        assertEquals("Enjoying the run? Follow alice to see when she's live.", greetings(activity).get(0).getMessage());
        // After two more seconds the count must still be one, so the greeting is not repeated.
        AppDriver.settle(2_000);
        assertEquals(1, greetings(activity).size());
    }

    @Test
    public void theSignUpGreetingOpensJoining() throws Exception {
        as(null, null); // a guest
        Activity activity = open(ALICE);
        until("the sign-up greeting", 20_000, () -> greetings(activity).size() == 1);
        // As a guest, pressing the greeting's Sign up button must open the join screen.
        steps(activity, "press:Sign up");
        until("the join screen", 10_000, () -> visible(activity, "signUpEmail"));
    }

    private static List<ChatMessage> greetings(Activity activity) {
        List<ChatMessage> out = new ArrayList<>();
        // Only GREETING messages are kept, so ordinary chat lines never affect the counts.
        for (ChatMessage m : messagesOf(activity)) if (m.getType() == ChatMessage.Type.GREETING) out.add(m);
        return out;
    }

    @Test
    public void aSubAnniversaryIsCelebratedWithBalloons() throws Exception {
        as("alice", "alicepass1"); // subscribed to bob for six months
        Activity activity = open(BOB);
        // The wait needs both the dialog view in the tree and its celebrate button visible before
        // typing.
        until("the anniversary dialog", 15_000, () -> !all(activity, SubAnniversaryCelebrateDialogView.class).isEmpty()
                && visible(activity, "subAnniversaryCelebrate"));
        List<View> balloons = new ArrayList<>(); // each floats down the chat and goes on its own
        // The listener is attached before the tap, so every balloon added afterwards is recorded.
        // Removals are ignored, so the count stays the number added even after balloons leave.
        chat(activity).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof BalloonView) balloons.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        steps(activity, "type:subAnniversaryMessage=Six months of piano!", "tap:subAnniversaryCelebrate");

        until("the celebration in the chat", 10_000, () -> message(activity, "Six months of piano!") != null);
        // The celebration line must carry the celebration theme, and six balloons must appear.
        assertEquals("celebration", message(activity, "Six months of piano!").getTheme());
        until("balloons", 5_000, () -> balloons.size() == 6);
    }
}
