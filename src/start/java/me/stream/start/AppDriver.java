package me.stream.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import me.stream.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a person would, for the start command and the tests: launches MainActivity
 * (optionally on a deep link), lets the app's background work come back, and plays input steps on the views shown.
 */
public final class AppDriver {

  /** MainActivity as the launcher starts it, or on {@code url} as a link opens it. */
  public static ActivityController<MainActivity> launch(String url) {
    Intent intent = url == null || url.isEmpty() ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    return Robolectric.buildActivity(MainActivity.class, intent).setup();
  }

  /** Plays one step as a person would: tap:ID, type:ID=TEXT, pick:YYYY-MM-DD, back, wait:MS (see {@link Start}). */
  public static void perform(Activity activity, String step) throws InterruptedException {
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
  public static View view(Activity activity, String idName) {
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

  public static <T extends View> T find(Activity activity, Class<T> type) {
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
  public static void settle(long ms) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private AppDriver() {
  }
}
