/*
 * Robolectric test that, as a guest, opens home and the site information modal from More. It
 * checks the version label and the first button's label, that Licences starts the OSS licences
 * activity, and that Settings shows the settings screen.
 */
package me.stream.view;

import static me.stream.screen.home.Discovery.open;
import static me.stream.screen.home.Discovery.steps;
import static me.stream.screen.home.Discovery.until;
import static me.stream.screen.stream.Watching.app;
import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import me.stream.R;
import me.stream.StubBackend;
import me.stream.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The site information modal from Home's "More". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SiteInformationModalTest {
    @Rule
    public final StubBackend server = new StubBackend();

    @Before
    public void setUp() {
        as(null, null);
    }

    @Test
    public void showsVersionButtonsLicencesAndSettings() throws InterruptedException {
        Activity activity = open(null);
        until("home", 10_000, () -> shows(activity, "More"));
        steps(activity, "tap:showSiteInformationModal");
        assertTrue(shows(activity, "v" + app().versionName()));
        // Each button's label is its R.id.label view.
        assertEquals("Theme", ((TextView) activity.findViewById(R.id.label)).getText().toString());

        // Two left swipes move the modal's pager to the page with Licences; steps settles 300 ms
        // after each so the pager can slide.
        steps(activity, "swipe:pager=left", "swipe:pager=left", "press:Licences");
        // Robolectric records started activities instead of running them, so the next recorded one
        // must be the licence menu.
        assertEquals("com.google.android.gms.oss.licenses.OssLicensesMenuActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        steps(activity, "press:Settings");
        // AppDriver.find throws IllegalArgumentException while no SettingsView exists, which
        // counts here as not yet shown.
        until("the settings screen", 10_000, () -> {
            try {
                return AppDriver.find(activity, SettingsView.class).isShown();
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        });
    }
}
