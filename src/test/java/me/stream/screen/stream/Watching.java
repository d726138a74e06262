package me.stream.screen.stream;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import flow.Flow;

import me.stream.MainActivity;
import me.stream.core.ApplicationComponent;
import me.stream.core.DaggerService;
import me.stream.player2.Player2PlaybackState;
import me.stream.start.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Watching as a person does, for the watching tests: sign in (or be a guest), open a link, act, look. */
public final class Watching {
    public static final String SITE = "https://www.videoportal.example";

    public static ApplicationComponent app() {
        return DaggerService.getDaggerComponent(RuntimeEnvironment.getApplication());
    }

    /** Signs in through the app's own sign-in, or (user null) only gives a guest's birthdate, as the EULA does. */
    public static void as(String user, String password) {
        if (user == null) {
            app().birthdate().setBirthdate(new Date(86400_000L * 365 * 20)).blockingAwait(30, TimeUnit.SECONDS);
        } else {
            app().signInManager().signIn(user, password).toList().timeout(30, TimeUnit.SECONDS).blockingGet();
        }
    }

    private static Activity current;
    private static Bitmap frame;

    /** Opens the site's link (a path such as "/alice") as the launcher does. */
    public static Activity open(String path) {
        return launch(path).get();
    }

    /** Opens the link as open does, giving the activity's controller (to leave the app and take it up again). */
    public static ActivityController<MainActivity> launch(String path) {
        ActivityController<MainActivity> controller = AppDriver.launch(SITE + path);
        current = controller.get();
        return controller;
    }

    /**
     * Lets the app run for about ms, drawing the window now and then as the display would: some of the app's motion
     * (a pager sliding to a tab) only moves on when the window is drawn, which Robolectric leaves out.
     */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            AppDriver.settle(Math.min(100, ms));
            if (current != null) {
                View decor = current.getWindow().getDecorView();
                if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                    if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
                        frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    decor.draw(new Canvas(frame));
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Plays steps (AppDriver's), letting the app settle a little after each. */
    public static void steps(Activity activity, String... steps) throws InterruptedException {
        for (String step : steps) {
            AppDriver.perform(activity, step);
            settle(300);
        }
    }

    /** Lets the app run until the condition holds; fails after ms. */
    public static void until(String what, long ms, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; playback is "
                        + app().player2Manager().getLastPlaybackState().getClass().getSimpleName());
            }
            settle(200);
        }
    }

    /** Waits until the player plays (locally or on a cast device). */
    public static void untilPlaying() throws InterruptedException {
        until("playback", 30_000, () -> app().player2Manager().getLastPlaybackState() instanceof Player2PlaybackState.Playing);
    }

    /** The screen on top of the history. */
    public static Object screen(Activity activity) {
        return Flow.get(activity).getHistory().top();
    }

    /** Whether a view showing exactly this text is on screen. */
    public static boolean shows(Activity activity, String text) {
        try {
            return AppDriver.withText(activity, text) != null;
        } catch (IllegalArgumentException notShown) {
            return false;
        }
    }

    public static String text(Activity activity, String idName) {
        return ((TextView) AppDriver.view(activity, idName)).getText().toString();
    }

    public static boolean visible(Activity activity, String idName) {
        try {
            View v = AppDriver.view(activity, idName);
            return v.isShown();
        } catch (IllegalArgumentException notShown) {
            return false;
        }
    }

    private Watching() {
    }
}
