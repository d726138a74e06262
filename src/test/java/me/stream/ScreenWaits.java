package me.stream;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import me.stream.start.AppDriver;

import org.robolectric.shadows.ShadowDialog;

/**
 * Waiting for what a person waits for, in the tests that drive the app with {@link AppDriver}: the app's background
 * work comes back, and the screen is drawn as the display draws it (scrolling pagers and lists move on while frames
 * are drawn).
 */
public final class ScreenWaits {
    private static final long TIMEOUT_MS = 30_000;

    /** Lets the app run for about {@code ms}, drawing a frame every 100 ms. */
    public static void settle(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            AppDriver.settle(Math.min(100, ms));
            frame(activity);
        } while (System.currentTimeMillis() < end);
    }

    /** Draws the window (and a shown dialog) once, as the display would. */
    public static void frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.getWindow().getDecorView().draw(canvas);
            }
            bitmap.recycle();
        }
    }

    /** The view with that id name once the app shows it on screen. */
    public static View shown(Activity activity, String idName) throws InterruptedException {
        return found(activity, () -> AppDriver.view(activity, idName));
    }

    /** The view showing that text once the app shows it on screen. */
    public static View showing(Activity activity, String text) throws InterruptedException {
        return found(activity, () -> AppDriver.withText(activity, text));
    }

    private static View found(Activity activity, java.util.function.Supplier<View> find) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            settle(activity, 200);
            try {
                return find.get();
            } catch (IllegalArgumentException notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
            }
        }
    }

    /** Types into each field ({@code "<view id name>=<text>"}) one after the other, as a person fills in a form. */
    public static void type(Activity activity, String... fields) throws InterruptedException {
        for (String field : fields) {
            AppDriver.perform(activity, "type:" + field);
        }
        settle(activity, 100);
    }

    /** Lets the app run until the condition holds, as a person waits for it (what the server got, a toast). */
    public static void until(Activity activity, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not come to the awaited state");
            }
            settle(activity, 200);
        }
    }

    /** Plays each step as {@link AppDriver#perform} does, letting the app run half a second after each. */
    public static void steps(Activity activity, String... steps) throws InterruptedException {
        for (String step : steps) {
            if (step.startsWith("wait:")) {
                settle(activity, Long.parseLong(step.substring(5)));
            } else {
                AppDriver.perform(activity, step);
                settle(activity, 500);
            }
        }
    }

    private ScreenWaits() {
    }
}
