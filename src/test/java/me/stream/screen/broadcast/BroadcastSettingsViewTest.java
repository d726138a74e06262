/*
 * Drives a signed-in user through the broadcast setup taps to the advanced settings card. It
 * checks that toggling the archive and notify-followers checkmarks changes the server's meta,
 * which is read back through the app's own meta request. A separate test checks that the stored
 * resolution falls back to the first size in the app's list when it is given one outside it. Each
 * test starts against a fresh stub backend through the rule.
 */
package me.stream.screen.broadcast;

import static me.stream.broadcast.BroadcastSteps.ERIN;
import static me.stream.broadcast.BroadcastSteps.ERIN_PASSWORD;
import static me.stream.broadcast.BroadcastSteps.signedInHome;
import static me.stream.broadcast.BroadcastSteps.steps;
import static me.stream.screen.home.Discovery.until;
import static me.stream.screen.stream.Watching.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import me.stream.StubBackend;
import me.stream.broadcast.Meta;
import me.stream.model.broadcast.BroadcastSettings;
import me.stream.start.AppDriver;
import me.stream.theme.widget.ThemedImageToggleButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The broadcast settings card: archive and notify-followers from and to the server's meta; the stored resolution. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastSettingsViewTest {
    @Rule
    public final StubBackend server = new StubBackend();

    /**
     * The cast assumes the view with that id name is a ThemedImageToggleButton; any other view
     * type throws ClassCastException.
     */
    private static boolean checked(Activity activity, String idName) {
        return ((ThemedImageToggleButton) AppDriver.view(activity, idName)).isChecked();
    }

    private static Meta serverMeta() {
        // Each assertion calls this again, so each one reads the meta as it stands after the
        // preceding UI wait, blocking for up to 30 seconds.
        return app().metaChangeApiRequest().getMeta().timeout(30, TimeUnit.SECONDS).blockingGet();
    }

    @Test
    public void togglesArchiveAndNotifyFollowersOnTheServer() throws InterruptedException {
        Activity activity = signedInHome(ERIN, ERIN_PASSWORD);
        steps(activity, "tap:goToBroadcast", "tap:startBroadcastDevice", "tap:broadcastDeviceTermsAndConditions",
                "tap:broadcastDeviceContinue", "tap:broadcastDeviceDetailAdvancedSettings");
        // Waiting until both checkmarks show on confirms the card has loaded the server's values
        // before anything is tapped; a tap sent earlier could race that load.
        until("the server's settings", 10_000, () -> checked(activity, "metaBroadcastArchive" + "Checkmark")
                && checked(activity, "metaBroadcastNotifyFollowersCheckmark"));

        steps(activity, "tap:metaBroadcastArchive", "tap:metaBroadcastNotifyFollowers");
        until("both off", 10_000, () -> !checked(activity, "metaBroadcastArchiveCheckmark")
                && !checked(activity, "metaBroadcastNotifyFollowersCheckmark"));
        // These asserts come after the UI wait, so they prove the server stored both changes and
        // not only that the toggles moved.
        assertFalse(serverMeta().getArchive());
        assertFalse(serverMeta().getNotifyFollowers());

        // Turning archive back on shows the write also works toward true, not only toward false.
        steps(activity, "tap:metaBroadcastArchive");
        until("archive on", 10_000, () -> checked(activity, "metaBroadcastArchiveCheckmark"));
        assertTrue(serverMeta().getArchive());
    }

    @Test
    public void aResolutionNotInTheAppsListFallsBackToTheFirst() {
        BroadcastSettings settings = app().broadcastSettings();
        // 800x600 is not in the list, so reading it back gives 1280x720. 640x480 is read back
        // unchanged, so it is one of the listed sizes. getResolution fills the passed array in
        // place, which is why the same array is reused for both reads.
        settings.setResolution(800, 600);
        Integer[] resolution = {0, 0};
        settings.getResolution(resolution);
        assertArrayEquals(new Integer[] {1280, 720}, resolution);

        settings.setResolution(640, 480);
        settings.getResolution(resolution);
        assertArrayEquals(new Integer[] {640, 480}, resolution);
    }
}
