/*
 * Drives the camera go-live flow against the stub backend. cameraScreen takes a signed-in user
 * from Home through both permission prompts to the title overlay, and the tests then start and
 * stop a broadcast, checking the broadcast service state and the user's channel on the server. The
 * chat check uses raw OkHttp calls as a second device, with bob's token from the password grant,
 * and finds the resulting chat row by walking the view tree. Other tests cover a refused stream
 * key, a camera permission denied for good, and the site's go-live link.
 */
package me.stream.screen.broadcast.camera;

import static me.stream.broadcast.BroadcastSteps.ERIN;
import static me.stream.broadcast.BroadcastSteps.ERIN_PASSWORD;
import static me.stream.broadcast.BroadcastSteps.channel;
import static me.stream.broadcast.BroadcastSteps.service;
import static me.stream.broadcast.BroadcastSteps.shown;
import static me.stream.broadcast.BroadcastSteps.signedInHome;
import static me.stream.broadcast.BroadcastSteps.steps;
import static me.stream.screen.home.Discovery.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.io.IOException;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.broadcast.BroadcastState;
import me.stream.screen.common.upm.TrollModalView;
import me.stream.start.AppDriver;
import me.stream.view.BroadcastPermissionDeniedView;
import me.stream.view.ChatMessageView;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Going live from the camera: Home, the camera screen, its permissions, title, start and stop, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastCameraScreenTest {
    @Rule
    public final StubBackend server = new StubBackend();

    /** Home to the camera screen, both permissions asked for and allowed. */
    private Activity cameraScreen(String user, String password) throws InterruptedException {
        Activity activity = signedInHome(user, password);
        // Each "allow" step answers the system permission prompt raised by the preceding tap. The
        // title overlay appearing marks the camera screen as ready.
        steps(activity, "tap:goToBroadcast", "tap:startBroadcastCamera", "tap:allowCamera", "allow",
                "tap:allowMicrophone", "allow");
        until("the title overlay", 20_000, () -> shown(activity, "overlayTitle"));
        return activity;
    }

    /** The chat row showing a text with that in it, or null. */
    private static View messageRow(View view, String text) {
        // Depth-first search in child order, so when several rows match, the first one found wins.
        // A match needs a ChatMessageView that holds a visible TextView containing the text.
        if (view instanceof ChatMessageView && shows(view, text)) {
            return view;
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the loop at once
        // instead of being cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = messageRow(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // Only shown TextViews count, so hidden text never matches. contains allows partial
            // text: "Ahoy" matches "Ahoy from the pier".
            return view.isShown() && ((TextView) view).getText().toString().contains(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shownView(Activity activity, Class<? extends View> type) {
        try {
            return AppDriver.find(activity, type).isShown();
        } catch (IllegalArgumentException notYet) {
            return false;
        }
    }

    /** A request from another device (token may be null); the answer's body. */
    private String call(String method, String path, String token, String json) {
        Request.Builder request = new Request.Builder().url(server.url() + path);
        // With no token the request goes out without an Authorization header, as the room-mode GET
        // does.
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        // OkHttp refuses a body on GET and requires one on POST, so json must be null exactly when
        // the method is GET.
        request.method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so call can be used inside the until lambdas
            // without a try.
            throw new IllegalStateException(e);
        }
    }

    /** A viewer, bob, signed in on his own device. */
    private String viewerToken() throws IOException {
        // The password grant with its own clientId stands for bob on a second device, apart from
        // the app's session.
        RequestBody form = new FormBody.Builder().add("grantType", "password").add("username", "bob")
                .add("password", "bobpass22").add("clientId", "other-device").build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api-auth/v1/token")
                .post(form).build()).execute()) {
            // Reads access_token from the JSON answer; if that field is missing, get returns null
            // and getAsString throws.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("access_token").getAsString();
        }
    }

    @Test
    public void goesLiveWithTitleAndStops() throws Exception {
        Activity activity = cameraScreen(ERIN, ERIN_PASSWORD);
        // The title is typed before the start tap, and the channel title is checked against it
        // once the broadcast is live.
        steps(activity, "type:overlayTitle=Sketching harbour boats", "tap:startStop");

        // The service must reach LIVE before the server's channel is checked as active.
        until("LIVE", 30_000, () -> service().getState() == BroadcastState.LIVE);
        assertTrue(channel(ERIN).isActive());
        assertEquals("Sketching harbour boats", channel(ERIN).getTitle());

        // the chat beside the camera: in anonymous mode a viewer speaks as a guest; tapping it opens the moderation modal
        steps(activity, "type:input=/mode anonymous", "enter:input");
        String room = channel(ERIN).getChatroomId();
        // Bob posts only after the server reports the room in anonymous mode; posting earlier
        // could land before the mode applies.
        until("anonymous mode", 10_000, () -> call("GET", "/api-chat/v1/rooms/" + room + "/mode", null, null)
                .contains("anonymous"));
        call("POST", "/api-commands/v1/room/" + room + "/command/say", viewerToken(), "{\"message\":\"Ahoy from the pier\"}");
        until("the guest's message", 10_000, () -> messageRow(activity.getWindow().getDecorView(), "Ahoy") != null);
        // The row is looked up again at click time rather than kept from the wait. Clicking its
        // avatar should open TrollModalView.
        messageRow(activity.getWindow().getDecorView(), "Ahoy").findViewById(R.id.avatar).performClick();
        until("the moderation modal", 10_000, () -> shownView(activity, TrollModalView.class));

        // This stops from the chat input's button rather than startStop. The test then expects
        // IDLE and the title overlay shown again.
        steps(activity, "tap:chatInputStartStop");
        until("the stream to end", 10_000, () -> !channel(ERIN).isActive());
        assertSame(BroadcastState.IDLE, service().getState());
        assertTrue(shown(activity, "overlayTitle"));
    }

    @Test
    public void refusedKeyShowsItsErrorAndRetries() throws InterruptedException {
        Activity activity = cameraScreen("dave", "davepass44"); // email not verified: the server gives no key
        steps(activity, "tap:startStop");

        // Dave's start fails, so the wait is for the confirm button of the error dialog, whose
        // title must be the broadcastKeyError string.
        until("the key error", 20_000, () -> shown(activity, "confirm"));
        assertEquals(activity.getString(R.string.broadcastKeyError),
                ((TextView) AppDriver.view(activity, "title")).getText().toString());
        assertFalse(channel("dave").isActive());

        steps(activity, "tap:confirm");
        // After confirm, the dialog must be gone and the title overlay back, with the service
        // IDLE.
        until("the title overlay again", 20_000, () -> !shown(activity, "confirm") && shown(activity, "overlayTitle"));
        assertSame(BroadcastState.IDLE, service().getState());
    }

    @Test
    public void cameraDeniedForGoodOpensTheDeniedScreen() throws InterruptedException {
        Activity activity = signedInHome(ERIN, ERIN_PASSWORD);
        // "deny" refuses the system camera prompt; the wait then uses the same not-found-yet catch
        // as shownView.
        steps(activity, "tap:goToBroadcast", "tap:startBroadcastCamera", "tap:allowCamera", "deny");

        until("the denied screen", 10_000, () -> {
            try {
                return AppDriver.find(activity, BroadcastPermissionDeniedView.class).isShown();
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        });
    }

    /** The site's go-live link opened while signed in leads to the camera screen, not to the unsupported-feature page. */
    @Test
    public void sitesGoLiveLinkOpensTheCameraScreen() throws InterruptedException {
        Activity activity = signedInHome(ERIN, ERIN_PASSWORD);
        steps(activity, "open:https://www.videoportal.example/embed/broadcast");

        // The allowCamera button showing proves the link led into the camera flow.
        until("the camera screen", 20_000, () -> shown(activity, "allowCamera"));
    }
}
