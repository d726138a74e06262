package me.stream.screen;

import static me.stream.broadcast.BroadcastSteps.ERIN;
import static me.stream.broadcast.BroadcastSteps.channel;
import static me.stream.broadcast.BroadcastSteps.screenBroadcastStarted;
import static me.stream.broadcast.BroadcastSteps.shown;
import static me.stream.broadcast.BroadcastSteps.steps;
import static me.stream.broadcast.BroadcastSteps.untilScreenBroadcastLive;
import static me.stream.screen.home.Discovery.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.screen.broadcast.BroadcastDrawOverPermissionScreenView;
import me.stream.screen.broadcast.camera.BroadcastSystemOverlayView;
import me.stream.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * Broadcasting the device screen from Home: terms, title, the capture consent, live with its notification and
 * overlay; and without the draw-over permission, the permission screen and back to a started broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastDeviceScreenTest {
    @Rule
    public final StubBackend server = new StubBackend();

    @Before
    public void setUp() {
        // the microphone was allowed before (the device screen has no request of its own)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void goesLiveWithNotificationAndOverlay() throws InterruptedException {
        ShadowSettings.setCanDrawOverlays(true);
        Activity activity = screenBroadcastStarted("Drawing a city map");

        untilScreenBroadcastLive(activity);
        assertTrue(channel(ERIN).isActive());
        assertEquals("Drawing a city map", channel(ERIN).getTitle());

        assertEquals(List.of("Mute", "Open", "Stop"), buttons(activity));
        steps(activity, "notification:Mute");
        assertEquals("Unmute", buttons(activity).get(0));

        steps(activity, "home");
        View overlay = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window instanceof BroadcastSystemOverlayView) overlay = window;
        }
        assertTrue("the overlay over other apps, muted", ((ToggleButton) overlay.findViewById(R.id.toggleMute)).isChecked());
        steps(activity, "notification:Unmute");
        assertEquals("Mute", buttons(activity).get(0));
        assertFalse(((ToggleButton) overlay.findViewById(R.id.toggleMute)).isChecked());
    }

    private static List<String> buttons(Activity activity) {
        List<String> buttons = new ArrayList<>();
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        for (Notification.Action action : shadowOf(notifications).getAllNotifications().get(0).actions) {
            buttons.add(action.title.toString());
        }
        return buttons;
    }

    @Test
    public void withoutDrawOverItAsksThenStartsOnReturn() throws InterruptedException {
        ShadowSettings.setCanDrawOverlays(false);
        Activity activity = screenBroadcastStarted("Drawing a city map");
        until("the draw-over permission screen", 10_000, () -> {
            try {
                return AppDriver.find(activity, BroadcastDrawOverPermissionScreenView.class).isShown();
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        });

        steps(activity, "tap:backgroundBroadcastPermissionProceed", "allow");
        until("granted", 10_000, () -> shown(activity, "alreadyGranted"));
        steps(activity, "tap:goBack", "allow");

        untilScreenBroadcastLive(activity);
        assertTrue(channel(ERIN).isActive());
    }
}
