package me.stream.screen.broadcast.camera;

import static me.stream.broadcast.BroadcastSteps.ERIN;
import static me.stream.broadcast.BroadcastSteps.ERIN_PASSWORD;
import static me.stream.broadcast.BroadcastSteps.channel;
import static me.stream.broadcast.BroadcastSteps.service;
import static me.stream.broadcast.BroadcastSteps.shown;
import static me.stream.broadcast.BroadcastSteps.signedInHome;
import static me.stream.broadcast.BroadcastSteps.steps;
import static me.stream.broadcast.BroadcastSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import me.stream.R;
import me.stream.broadcast.BroadcastState;
import me.stream.start.AppDriver;
import me.stream.view.BroadcastPermissionDeniedView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Going live from the camera: Home, the camera screen, its permissions, title, start and stop, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastCameraScreenTest {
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

    /** Home to the camera screen, both permissions asked for and allowed. */
    private Activity cameraScreen(String user, String password) throws InterruptedException {
        Activity activity = signedInHome(user, password);
        steps(activity, "tap:goToBroadcast", "tap:startBroadcastCamera", "tap:allowCamera", "allow",
                "tap:allowMicrophone", "allow");
        until("the title overlay", 20_000, () -> shown(activity, "overlayTitle"));
        return activity;
    }

    @Test
    public void goesLiveWithTitleAndStops() throws InterruptedException {
        Activity activity = cameraScreen(ERIN, ERIN_PASSWORD);
        steps(activity, "type:overlayTitle=Sketching harbour boats", "tap:startStop");

        until("LIVE", 30_000, () -> service().getState() == BroadcastState.LIVE);
        assertTrue(channel(ERIN).isActive());
        assertEquals("Sketching harbour boats", channel(ERIN).getTitle());

        steps(activity, "tap:chatInputStartStop");
        until("the stream to end", 10_000, () -> !channel(ERIN).isActive());
        assertSame(BroadcastState.IDLE, service().getState());
        assertTrue(shown(activity, "overlayTitle"));
    }

    @Test
    public void refusedKeyShowsItsErrorAndRetries() throws InterruptedException {
        Activity activity = cameraScreen("dave", "davepass44"); // email not verified: the server gives no key
        steps(activity, "tap:startStop");

        until("the key error", 20_000, () -> shown(activity, "confirm"));
        assertEquals(activity.getString(R.string.broadcastKeyError),
                ((TextView) AppDriver.view(activity, "title")).getText().toString());
        assertFalse(channel("dave").isActive());

        steps(activity, "tap:confirm");
        until("the title overlay again", 20_000, () -> !shown(activity, "confirm") && shown(activity, "overlayTitle"));
        assertSame(BroadcastState.IDLE, service().getState());
    }

    @Test
    public void cameraDeniedForGoodOpensTheDeniedScreen() throws InterruptedException {
        Activity activity = signedInHome(ERIN, ERIN_PASSWORD);
        steps(activity, "tap:goToBroadcast", "tap:startBroadcastCamera", "tap:allowCamera", "deny");

        until("the denied screen", 10_000, () -> {
            try {
                return AppDriver.find(activity, BroadcastPermissionDeniedView.class).isShown();
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        });
    }
}
