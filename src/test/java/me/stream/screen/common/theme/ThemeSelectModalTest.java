/*
 * Checks that picking a theme from Home's introduction card switches the app to that theme, using
 * Discovery's open, steps and until helpers with no one signed in. The test accepts the card's
 * title in either case, taps through to the theme list, presses night and waits for Home to
 * return. It then reopens the list from the site information modal to see which row carries the
 * current mark.
 */
package me.stream.screen.common.theme;

import static me.stream.screen.home.Discovery.open;
import static me.stream.screen.home.Discovery.steps;
import static me.stream.screen.home.Discovery.until;
import static me.stream.screen.stream.Watching.as;
import static me.stream.screen.stream.Watching.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import me.stream.StubBackend;
import me.stream.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Choosing a theme from Home's introduction card, against the stub backend's themes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ThemeSelectModalTest {
    /**
     * A new stub backend for each test supplies the themes.
     */
    @Rule
    public final StubBackend server = new StubBackend();

    /**
     * as(null, null) runs before each test, so Home is opened with no one signed in.
     */
    @Before
    public void setUp() {
        as(null, null);
    }

    /** Whether the theme list's row for that theme shows the mark of the current theme. */
    private static boolean current(Activity activity, String theme) {
        // The row is the parent of the text view with the theme's name. The current theme's mark
        // is the android.R.id.icon view inside that row, and it counts only when VISIBLE.
        View row = (View) AppDriver.withText(activity, theme).getParent();
        return ((ViewGroup) row).findViewById(android.R.id.icon).getVisibility() == View.VISIBLE;
    }

    @Test
    public void choosingAThemeRestartsWithIt() throws InterruptedException {
        Activity activity = open(null);
        // Either case of the card's title is accepted.
        until("the theme card", 10_000, () -> shows(activity, "CHOOSE A THEME") || shows(activity, "Choose a theme"));
        steps(activity, "tap:tryIt");
        until("the themes", 10_000, () -> shows(activity, "night"));
        assertTrue(current(activity, "day"));
        // The three-second wait lets the app restart through the splash before Home is checked.
        steps(activity, "press:night", "wait:3000");

        // Back on Home (through the splash), without the card; the theme list now marks night.
        until("home again", 10_000, () -> shows(activity, "More"));
        // After the restart Home no longer shows the introduction card, in either case.
        assertFalse(shows(activity, "CHOOSE A THEME") || shows(activity, "Choose a theme"));
        // The theme list is reached again from the site information modal, because the card is
        // gone.
        steps(activity, "tap:showSiteInformationModal", "press:Theme");
        until("the themes", 10_000, () -> shows(activity, "night"));
        assertTrue(current(activity, "night"));
        assertFalse(current(activity, "day"));
    }
}
