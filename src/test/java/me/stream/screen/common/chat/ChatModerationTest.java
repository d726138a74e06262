/*
 * Signs in as a given user through as, opens alice's room on the stream screen, and types slash
 * commands or taps the settings. Results are checked three ways: the ChatMessage models the screen
 * holds, the server read back through ChatScreens.call, and toasts captured by Robolectric's
 * ShadowToast. One test listens on the room over a second connection to see the erase event other
 * clients receive. The shared helpers live in ChatScreens and Watching.
 */
package me.stream.screen.common.chat;

import static me.stream.screen.common.chat.ChatScreens.ALICE;
import static me.stream.screen.common.chat.ChatScreens.call;
import static me.stream.screen.common.chat.ChatScreens.message;
import static me.stream.screen.common.chat.ChatScreens.open;
import static me.stream.screen.common.chat.ChatScreens.steps;
import static me.stream.screen.common.chat.ChatScreens.token;
import static me.stream.screen.common.chat.ChatScreens.until;
import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.chat.message.ChatMessage;
import me.stream.data.admin.ModerateStreamApiRequest;
import me.stream.data.exception.ApiRequestExceptionKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Moderating a room from the stream screen: bans that erase, ignoring, the room settings, an admin's stream kick. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs the app: text laid out at its real size
public class ChatModerationTest {
    @Rule
    public final StubBackend server = new StubBackend();

    @Test
    public void aBanErasesTheUsersMessagesForEveryone() throws Exception {
        as("carol", "carolpass3");
        Activity activity = open(ALICE);
        // The listener starts before the ban, so the erase event cannot be sent before anyone is
        // listening.
        BlockingQueue<String> otherDevice = ChatScreens.listen(server, ChatScreens.roomOf(server, "alice"));
        ChatMessage bobs = message(activity, "Back for another try @alice <3");
        // Checked up front, so the later hidden state must come from the ban.
        assertFalse(bobs.isHidden());

        steps(activity, "type:input=/ban @bob", "enter:input");

        // Both of bob's lines must be hidden, while carol's line stays visible, so the ban erases
        // one user only.
        until("bob's lines hidden", 15_000, () -> bobs.isHidden() && message(activity, "Good luck on the run tonight! :wave:").isHidden());
        assertFalse(message(activity, "Reminder: no spoilers #speedrun").isHidden());
        // Each poll waits up to 10 seconds. Unrelated events are skipped until one containing
        // messageErased arrives, and a null ends the loop. The assertion then needs that event to
        // carry bob's message id, and shows what arrived if it fails.
        String erased = otherDevice.poll(10, TimeUnit.SECONDS);
        while (erased != null && !erased.contains("messageErased")) erased = otherDevice.poll(10, TimeUnit.SECONDS);
        assertTrue(erased, erased != null && erased.contains(bobs.getMessageId()));
    }

    @Test
    public void ignoredUsersAreHiddenUntilUnignored() throws Exception {
        as("bob", "bobpass22");
        Activity activity = open(ALICE);
        ChatMessage carols = message(activity, "Reminder: no spoilers #speedrun");

        steps(activity, "type:input=/ignore @carol", "enter:input");
        // Three checks in turn: the message model marked ignored, the notice line in the chat,
        // then bob's ignore list on the server, read through the app's IgnoreApiRequest.
        until("carol's lines ignored", 10_000, carols::isIgnored);
        until("the notice", 10_000, () -> message(activity, "You now ignore carol") != null);
        assertEquals(java.util.Collections.singletonList("carol"),
                new me.stream.chat.ignore.IgnoreApiRequest(app().retrofit(), app().rxHelper())
                        .getList("bob").blockingGet());

        // Unignore is typed without the "@", so the command accepts the bare name.
        steps(activity, "type:input=/unignore carol", "enter:input");
        until("carol's lines back", 10_000, () -> !carols.isIgnored());
    }

    @Test
    public void roomSettingsAreEnforcedAndARefusedChangeShowsTheFailure() throws Exception {
        as("carol", "carolpass3"); // a moderator of alice's room
        Activity activity = open(ALICE);
        steps(activity, "tap:showSettings", "scroll:settingsScroll=200");
        // Scrolling by 200 brings the room settings into view before the caps toggle is tapped.
        until("the room settings", 10_000, () -> visible(activity, "chatRoomCapsProtection"));

        String room = ChatScreens.roomOf(server, "alice");
        steps(activity, "tap:chatRoomCapsProtection");
        until("caps protection on", 10_000, () -> {
            try {
                return call(server, "GET", "/api-chat/v1/rooms/" + room + "/preferences", null, null).contains("\"capsProtection\":true");
            } catch (java.io.IOException e) {
                // Here call declares IOException, so it is wrapped unchecked to fit the until
                // lambda.
                throw new java.io.UncheckedIOException(e);
            }
        });
        String shout = call(server, "POST", "/api-commands/v1/room/" + room + "/command/say", token(server, "bob", "bobpass22"), "{\"message\":\"THIS IS ALL SHOUTING NOW\"}");
        // Bob posts an all-caps line with his own token, and the server's answer must carry the
        // caps refusal.
        assertTrue(shout, shout.contains("too many capital letters"));

        // alice takes carol's moderator role while carol's settings are open
        String unmod = call(server, "POST", "/api-commands/v1/room/" + room + "/command/unmod/carol", token(server, "alice", "alicepass1"), "{}");
        // The answer is read as starting with the status code, so a leading 200 means alice's
        // unmod succeeded.
        assertTrue(unmod, unmod.startsWith("200"));
        // Carol's settings screen is still open, so this next change reaches the server after she
        // lost the role, and the failure toast must follow.
        steps(activity, "tap:chatRoomRepetitionProtection");
        String failed = activity.getString(R.string.roomSettingsChangeFailed);
        until("the failure", 20_000, () -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAdminKicksAStreamAndANonAdminIsDenied() throws Exception {
        // The regex pulls userPublicId out of the channel JSON; if nothing matches, replaceAll
        // returns the whole body unchanged.
        String alice = call(server, "GET", "/api-user/v2/alice/app/web/channel", null, null).replaceAll(".*\"userPublicId\":\"([^\"]+)\".*", "$1");
        as("bob", "bobpass22");
        // Completable.blockingGet with a timeout returns the error instead of throwing, or null on
        // success; String.valueOf keeps the message readable when it is null.
        Throwable denied = new ModerateStreamApiRequest(app().retrofit(), app().rxHelper())
                .kick(alice, "not an admin").blockingGet(30, TimeUnit.SECONDS);
        assertTrue(String.valueOf(denied), ApiRequestExceptionKt.isHttpExceptionCode(denied, 403)); // AdminSettingsPresenter: permission denied

        // Dave acts as the admin. Scrolling by 2000 is meant to reach the admin card, which the
        // wait confirms.
        as("dave", "davepass44");
        Activity activity = open(ALICE);
        steps(activity, "tap:showSettings", "scroll:settingsScroll=2000");
        until("the admin card scrolled to", 5_000, () -> visible(activity, "adminKickStream"));
        steps(activity, "tap:adminKickStream", "type:adminActionReason=Rules break", "tap:adminActionConfirm");

        // Success is checked three ways: the toast, the room's notice carrying the typed reason,
        // and alice's channel now reported inactive.
        until("done", 10_000, () -> activity.getString(R.string.adminSettingsActionSucceeded).equals(ShadowToast.getTextOfLatestToast()));
        until("the room told", 10_000, () -> message(activity, "This stream was ended by an admin: Rules break") != null);
        assertTrue(call(server, "GET", "/api-user/v2/alice/app/web/channel", null, null).contains("\"active\":false"));

        steps(activity, "tap:adminUnsuspendStream", "tap:adminActionConfirm"); // alice is not suspended: a 400
        // The failure toast formats the HTTP code into unexpectedErrorWithCode, so it must read
        // with "400".
        until("the failure", 10_000, () -> activity.getString(R.string.unexpectedErrorWithCode, "400").equals(ShadowToast.getTextOfLatestToast()));
    }
}
