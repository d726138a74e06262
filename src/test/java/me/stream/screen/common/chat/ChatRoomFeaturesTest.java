package me.stream.screen.common.chat;

import static me.stream.screen.common.chat.ChatScreens.ALICE;
import static me.stream.screen.common.chat.ChatScreens.BOB;
import static me.stream.screen.common.chat.ChatScreens.CAROL;
import static me.stream.screen.common.chat.ChatScreens.all;
import static me.stream.screen.common.chat.ChatScreens.as;
import static me.stream.screen.common.chat.ChatScreens.call;
import static me.stream.screen.common.chat.ChatScreens.message;
import static me.stream.screen.common.chat.ChatScreens.messagesOf;
import static me.stream.screen.common.chat.ChatScreens.open;
import static me.stream.screen.common.chat.ChatScreens.steps;
import static me.stream.screen.common.chat.ChatScreens.token;
import static me.stream.screen.common.chat.ChatScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.stream.R;
import me.stream.android.chat.ChatSettings;
import me.stream.chat.message.ChatMessage;
import me.stream.data.admin.ModerateStreamApiRequest;
import me.stream.data.exception.ApiRequestExceptionKt;
import me.stream.start.AppDriver;
import me.stream.view.BalloonView;
import me.stream.view.ChatMessageView;
import me.stream.view.RosterActorView;
import me.stream.view.SubAnniversaryCelebrateDialogView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The room's extras on the stream screen: polls, raffles, greetings, roster, settings, admin, sub anniversary, colour. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs the app: the views laid out with real text sizes
public class ChatRoomFeaturesTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = new StubServer().start(0);
        System.setProperty("me.stream.apiBase", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("me.stream.apiBase");
        server.shutdown();
    }

    private static boolean shown(Activity activity, String id) {
        try {
            return AppDriver.view(activity, id).isShown();
        } catch (IllegalArgumentException notYet) {
            return false;
        }
    }

    static void png(Activity activity, String name) throws Exception {
        AppDriver.settle(1500);
        android.view.View root = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (java.io.OutputStream out = new java.io.FileOutputStream("/tmp/chat-dbg-" + name + ".png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String text(Activity activity, String id) {
        return ((TextView) AppDriver.view(activity, id)).getText().toString();
    }

    @Test
    public void aVoteCountsAndARefusedOneRollsBackWithItsReason() throws Exception {
        as("carol", "carolpass3");
        Activity activity = open(BOB);
        until("bob's poll", 15_000, () -> shown(activity, "pollTitle") && text(activity, "pollTitle").equals("Which piece next?"));
        steps(activity, "tap:pollStatusIndicator");
        until("its answers", 5_000, () -> all(activity, ChatPollAnswerView.class).size() == 3);

        // carol votes from another device just before her tap here reaches the server
        String other = call(server, "PUT", "/api-poll/v1/poll/" + pollId() + "/vote/2", ChatScreens.app().session().getAccessToken(), null);
        assertTrue(other, other.startsWith("204"));
        all(activity, ChatPollAnswerView.class).get(1).findViewById(R.id.answerVote).performClick();

        String refused = activity.getString(R.string.pollVoteFailed, "You have already voted in this poll");
        until("the refusal", 15_000, () -> shown(activity, "snackbar_text") && text(activity, "snackbar_text").equals(refused));
        String poll = call(server, "GET", "/api-chat/v1/rooms/" + ChatScreens.roomOf(server, "bob") + "/poll", null, null);
        assertTrue(poll, poll.contains("\"votes\":[2,1,1]") && poll.contains("\"totalVotes\":4"));
        until("the vote that counted", 15_000, () -> all(activity, ChatPollAnswerView.class).size() == 3
                && all(activity, ChatPollAnswerView.class).get(2).getAnswer().getUserVotedForThis() == false
                && all(activity, ChatPollAnswerView.class).get(2).getAnswer().getVotes() == 1);
    }

    private String pollId() throws Exception {
        String poll = call(server, "GET", "/api-chat/v1/rooms/" + ChatScreens.roomOf(server, "bob") + "/poll", null, null);
        return poll.replaceAll(".*\"pollPublicId\":\"([^\"]+)\".*", "$1");
    }

    @Test
    public void aRaffleSpinsAndNamesItsWinner() throws Exception {
        as("bob", "bobpass22");
        Activity activity = open(CAROL); // carol's raffle is drawn some seconds after a signed-in viewer joins

        until("the raffle", 20_000, () -> shown(activity, "theWinnerIs"));
        until("its winner", 20_000, () -> text(activity, "theWinnerIs").startsWith("The winner is "));
        String winner = text(activity, "theWinnerIs").replace("The winner is ", "").replace("!", "");
        assertTrue(winner, winner.equals("alice") || winner.equals("bob"));
        until("the owner's line", 10_000, () -> message(activity, "@" + winner + " won the raffle: Signed sketch giveaway") != null);
    }

    @Test
    public void greetingsReachTheirAudienceOnce() throws Exception {
        as("bob", "bobpass22"); // signed in (no sign-up greeting), not following alice
        Activity activity = open(ALICE);

        until("the follow greeting", 20_000, () -> greetings(activity).size() == 1);
        assertEquals("Enjoying the run? Follow alice to see when she's live.", greetings(activity).get(0).getMessage());
        AppDriver.settle(8_000);
        assertEquals(1, greetings(activity).size());
    }

    private static List<ChatMessage> greetings(Activity activity) {
        List<ChatMessage> out = new ArrayList<>();
        for (ChatMessage m : messagesOf(activity)) if (m.getType() == ChatMessage.Type.GREETING) out.add(m);
        return out;
    }

    private static List<String> roster(Activity activity) {
        List<String> names = new ArrayList<>();
        for (RosterActorView v : all(activity, RosterActorView.class)) {
            names.add(((TextView) v.findViewById(R.id.name)).getText().toString().trim());
        }
        return names;
    }

    @Test
    public void theRosterIsPagedAndModeratorsCanAuditIt() throws Exception {
        as("dave", "davepass44"); // a site admin: moderates every room
        Activity activity = open(ALICE);

        steps(activity, "tap:showRoster");
        until("the first page", 10_000, () -> roster(activity).size() >= 3);
        steps(activity, "scroll:list");
        until("the second page", 10_000, () -> roster(activity).size() == 4);
        assertEquals(List.of("Owner alice", "bob", "Moderator carol", "Moderator dave"), roster(activity));

        steps(activity, "tap:chatUserListFilter", "tap:rosterModerator");
        until("the moderators", 10_000, () -> roster(activity).equals(List.of("Moderator carol")));
    }

    @Test
    public void roomSettingsAreEnforcedAndARefusedChangeShowsTheFailure() throws Exception {
        as("carol", "carolpass3"); // a moderator of alice's room
        Activity activity = open(ALICE);
        steps(activity, "tap:showSettings", "scroll:overallSettingsCards=300");
        png(activity, "room");
        until("the room settings", 10_000, () -> shown(activity, "chatRoomCapsProtection"));

        String room = ChatScreens.roomOf(server, "alice");
        steps(activity, "tap:chatRoomCapsProtection");
        until("caps protection on", 10_000, () -> {
            try {
                return call(server, "GET", "/api-chat/v1/rooms/" + room + "/preferences", null, null).contains("\"capsProtection\":true");
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        String shout = call(server, "POST", "/api-commands/v1/room/" + room + "/command/say", token(server, "bob", "bobpass22"), "{\"message\":\"THIS IS ALL SHOUTING NOW\"}");
        assertTrue(shout, shout.contains("too many capital letters"));

        // alice takes carol's moderator role while carol's settings are open
        String unmod = call(server, "POST", "/api-commands/v1/room/" + room + "/command/unmod/carol", token(server, "alice", "alicepass1"), "{}");
        assertTrue(unmod, unmod.startsWith("200"));
        steps(activity, "tap:chatRoomRepetitionProtection");
        String failed = activity.getString(R.string.roomSettingsChangeFailed);
        until("the failure", 20_000, () -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chatSettingsAreStoredAndAppliedToTheList() throws Exception {
        as("bob", "bobpass22");
        Activity activity = open(ALICE);
        steps(activity, "tap:showSettings", "tap:size21", "tap:showTimestamps");

        ChatSettings.Data stored = new ChatSettings(ChatScreens.app().sharedPreferences(), RuntimeEnvironment.getApplication(), ChatScreens.app().defaultChatSize())
                .monitorChatSettings().blockingFirst();
        assertEquals(21f, stored.getTextSize(), 0f);
        assertFalse(stored.shouldShowTimestamps());
        until("the list redrawn", 10_000, () -> {
            for (ChatMessageView row : all(activity, ChatMessageView.class)) {
                TextView text = row.findViewById(R.id.messageTextView);
                if (text.getTextSize() != 21f || row.findViewById(R.id.timestamp).isShown()) return false;
            }
            return !all(activity, ChatMessageView.class).isEmpty();
        });
    }

    @Test
    public void anAdminKicksAStreamAndANonAdminIsDenied() throws Exception {
        String alice = call(server, "GET", "/api-user/v2/alice/app/web/channel", null, null).replaceAll(".*\"userPublicId\":\"([^\"]+)\".*", "$1");
        as("bob", "bobpass22");
        Throwable denied = new ModerateStreamApiRequest(ChatScreens.app().retrofit(), ChatScreens.app().rxHelper())
                .kick(alice, "not an admin").blockingGet(30, TimeUnit.SECONDS);
        assertTrue(String.valueOf(denied), ApiRequestExceptionKt.isHttpExceptionCode(denied, 403)); // AdminSettingsPresenter: permission denied

        as("dave", "davepass44");
        Activity activity = open(ALICE);
        steps(activity, "tap:showSettings", "scroll:settingsScroll");
        png(activity, "admin");
        steps(activity, "tap:adminKickStream", "type:adminActionReason=Rules break", "tap:adminActionConfirm");

        until("done", 10_000, () -> activity.getString(R.string.adminSettingsActionSucceeded).equals(ShadowToast.getTextOfLatestToast()));
        until("the room told", 10_000, () -> message(activity, "This stream was ended by an admin: Rules break") != null);
        assertTrue(call(server, "GET", "/api-user/v2/alice/app/web/channel", null, null).contains("\"active\":false"));
    }

    @Test
    public void aSubAnniversaryIsCelebratedWithBalloons() throws Exception {
        as("alice", "alicepass1"); // subscribed to bob for six months
        Activity activity = open(BOB);
        until("the anniversary dialog", 15_000, () -> !all(activity, SubAnniversaryCelebrateDialogView.class).isEmpty()
                && shown(activity, "subAnniversaryCelebrate"));

        ChatScreens.chat(activity).setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(android.view.View p, android.view.View c) { System.out.println("DBG added " + c + " at " + android.os.SystemClock.uptimeMillis()); }
            public void onChildViewRemoved(android.view.View p, android.view.View c) { System.out.println("DBG removed " + c + " at " + android.os.SystemClock.uptimeMillis() + android.util.Log.getStackTraceString(new Throwable()).substring(0, 3000)); }
        });
        System.out.println("DBG durationScale " + android.animation.ValueAnimator.getDurationScale() + " width " + ChatScreens.chat(activity).getWidth());
        steps(activity, "type:subAnniversaryMessage=Six months of piano!", "tap:subAnniversaryCelebrate");

        until("the celebration in the chat", 10_000, () -> message(activity, "Six months of piano!") != null);
        assertEquals("celebration", message(activity, "Six months of piano!").getTheme());
        png(activity, "balloon");
        Object presenter = ChatScreens.chat(activity).getPresenter();
        for (String f : new String[] {"monitorSpecialMessagesDisposable", "monitorDisposable", "chatSettingsDisposable"}) {
            java.lang.reflect.Field fd = presenter.getClass().getDeclaredField(f);
            fd.setAccessible(true);
            System.out.println("DBG " + f + " disposed=" + ((io.reactivex.disposables.Disposable) fd.get(presenter)).isDisposed());
        }
        until("balloons", 5_000, () -> !all(activity, BalloonView.class).isEmpty());
    }
}
