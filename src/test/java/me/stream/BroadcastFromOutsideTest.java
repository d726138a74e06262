/*
 * Starts a screen broadcast and leaves its screen with back while the broadcast keeps running. It
 * then reopens the screen with the notification's Open step and ends the broadcast with its Stop
 * step. channel(ERIN).isActive tells whether the stream is still going, and service().getState()
 * gives the service's state at the end.
 */
package me.stream;

import static me.stream.broadcast.BroadcastSteps.ERIN;
import static me.stream.broadcast.BroadcastSteps.channel;
import static me.stream.broadcast.BroadcastSteps.screenBroadcastStarted;
import static me.stream.broadcast.BroadcastSteps.service;
import static me.stream.broadcast.BroadcastSteps.shown;
import static me.stream.broadcast.BroadcastSteps.steps;
import static me.stream.broadcast.BroadcastSteps.untilScreenBroadcastLive;
import static me.stream.screen.home.Discovery.until;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import me.stream.broadcast.BroadcastState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** MainActivity's RESUME_BROADCAST_SCREEN and STOP_BROADCAST, as the broadcast notification's Open and Stop send them. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastFromOutsideTest {
    /**
     * Each test gets a fresh stub server with me.stream.apiBase pointed at it, and the property is
     * cleared afterwards.
     */
    @Rule
    public final StubBackend server = new StubBackend();

    @Before
    public void setUp() {
        // The permissions are granted before the test starts, so no step has to answer a request
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void openResumesTheScreenAndStopEndsTheBroadcast() throws InterruptedException {
        Activity activity = screenBroadcastStarted("Late night map");
        untilScreenBroadcastLive(activity);

        steps(activity, "back"); // to Home; the broadcast goes on without its screen
        // goToBroadcast being shown marks Home; the wait gives up after 10,000 ms.
        until("Home", 10_000, () -> shown(activity, "goToBroadcast"));
        assertTrue(channel(ERIN).isActive());

        steps(activity, "notification:Open");
        untilScreenBroadcastLive(activity);

        steps(activity, "notification:Stop");
        // Stop ends the stream in the background, so this polls for up to 10,000 ms before
        // checking that the service went back to IDLE.
        until("the stream to end", 10_000, () -> !channel(ERIN).isActive());
        assertSame(BroadcastState.IDLE, service().getState());
    }
}
