package me.stream.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import me.stream.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (not a test, and not part of the app): starts the stub backend, points the app at it,
 * then launches MainApplication and MainActivity under Robolectric as Android would, with an optional deep-link URL as
 * the intent's data. It then plays a short list of input steps a person would make and writes a PNG of the screen after
 * the start and after each step.
 *
 * <p>System properties: {@code start.url} (deep link, optional), {@code start.steps} (";"-separated:
 * {@code tap:<id name>}, {@code type:<id name>=<text>}, {@code pick:<yyyy-mm-dd>} (turns a shown date picker to that
 * date), {@code back}, {@code wait:<ms>}; an id name may be {@code android:<name>}, e.g. a dialog's
 * {@code android:button1}), {@code start.out} (PNG folder, default target/start), {@code start.settleMs} (how long the
 * app is given after each step, default 3000). Views are looked for in a shown dialog first, then in the activity.
 */
public final class Start {

  public static void main(String[] args) throws Exception {
    StubServer server = new StubServer();
    server.start(0);
    System.setProperty("me.stream.apiBase", server.url());
    System.out.println("stub server: " + server.url());
    try {
      Result result = new JUnitCore().run(Run.class);
      for (Failure failure : result.getFailures()) {
        System.err.println(failure.getTrace());
      }
      System.exit(result.wasSuccessful() ? 0 : 1);
    } finally {
      server.shutdown();
    }
  }

  /** The app's run, inside Robolectric's sandbox. */
  @RunWith(RobolectricTestRunner.class)
  @Config(qualifiers = "w360dp-h640dp-mdpi")
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @LooperMode(LooperMode.Mode.PAUSED)
  public static class Run {

    private final File out = new File(System.getProperty("start.out", "target/start"));
    private final long settleMs = Long.parseLong(System.getProperty("start.settleMs", "3000"));

    @Test
    public void run() throws Exception {
      Intent intent = new Intent(Intent.ACTION_MAIN);
      String url = System.getProperty("start.url", "");
      if (!url.isEmpty()) {
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      }
      ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
      Activity activity = controller.get();
      settle(settleMs);
      out.mkdirs();
      snapshot(activity, 0, "start");

      String steps = System.getProperty("start.steps", "");
      int n = 0;
      for (String step : steps.split(";")) {
        step = step.trim();
        if (step.isEmpty()) {
          continue;
        }
        perform(activity, step);
        settle(settleMs);
        snapshot(activity, ++n, step);
      }
    }

    private void perform(Activity activity, String step) throws InterruptedException {
      System.out.println("step: " + step);
      if (step.equals("back")) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
      } else if (step.startsWith("wait:")) {
        settle(Long.parseLong(step.substring(5)));
      } else if (step.startsWith("tap:")) {
        view(activity, step.substring(4)).performClick();
      } else if (step.startsWith("pick:")) {
        String[] date = step.substring(5).split("-");
        DatePicker picker = find(activity, DatePicker.class);
        picker.updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
      } else if (step.startsWith("type:")) {
        int eq = step.indexOf('=');
        ((TextView) view(activity, step.substring(5, eq))).setText(step.substring(eq + 1));
      } else {
        throw new IllegalArgumentException("unknown step: " + step);
      }
    }

    /** The shown view with that id name (the last one in the tree, the one on top), in a shown dialog or the activity. */
    private View view(Activity activity, String idName) {
      String pkg = idName.startsWith("android:") ? "android" : activity.getPackageName();
      int id = activity.getResources().getIdentifier(idName.substring(idName.indexOf(':') + 1), "id", pkg);
      View found = null;
      for (View root : roots(activity)) {
        found = found != null || id == 0 ? found : last(root, id);
      }
      if (found == null) {
        throw new IllegalArgumentException("no view with id " + idName + " on screen");
      }
      return found;
    }

    private <T extends View> T find(Activity activity, Class<T> type) {
      for (View root : roots(activity)) {
        T found = first(root, type);
        if (found != null) {
          return found;
        }
      }
      throw new IllegalArgumentException("no " + type.getSimpleName() + " on screen");
    }

    private static View[] roots(Activity activity) {
      Dialog dialog = ShadowDialog.getLatestDialog();
      View decor = activity.getWindow().getDecorView();
      return dialog != null && dialog.isShowing() ? new View[] {dialog.getWindow().getDecorView(), decor} : new View[] {decor};
    }

    private static View last(View view, int id) {
      View found = view.getId() == id && view.isShown() ? view : null;
      if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
          View child = last(group.getChildAt(i), id);
          if (child != null) {
            found = child;
          }
        }
      }
      return found;
    }

    private static <T extends View> T first(View view, Class<T> type) {
      if (type.isInstance(view)) {
        return type.cast(view);
      }
      if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
          T found = first(group.getChildAt(i), type);
          if (found != null) {
            return found;
          }
        }
      }
      return null;
    }

    /** Runs the main looper while the app's background work (network, Rx) comes back, for about {@code ms}. */
    private static void settle(long ms) throws InterruptedException {
      long end = System.currentTimeMillis() + ms;
      while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
      }
      shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity's screen, with a shown dialog drawn over it where Android would put it. */
    private void snapshot(Activity activity, int n, String step) throws Exception {
      View root = activity.getWindow().getDecorView();
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      root.draw(canvas);
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing()) {
        View top = dialog.getWindow().getDecorView();
        canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
        top.draw(canvas);
      }
      File file = new File(out, String.format("%02d-%s.png", n, step.replaceAll("[^A-Za-z0-9]+", "_")));
      try (OutputStream stream = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      }
      System.out.println("screen: " + file.getPath());
    }
  }

  private Start() {
  }
}
