package me.stream.start;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import me.stream.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a person would, for the start command and the tests: launches MainActivity
 * (optionally on a deep link), lets the app's background work come back, and plays input steps on the views shown.
 */
public final class AppDriver {

  /** MainActivity as the launcher starts it, or on {@code url} as a link opens it. */
  public static ActivityController<MainActivity> launch(String url) {
    Intent intent = url == null || url.isEmpty() ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    Device.prepare();
    Gallery.prepare();
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    Device.watch(controller);
    View decor = controller.get().getWindow().getDecorView();
    decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> giveTextureViewsASurface(decor));
    return controller;
  }

  /**
   * Does for each laid-out TextureView what Android's hardware renderer does when it first draws one (Robolectric's
   * TextureView never draws, so it never gets one): makes its SurfaceTexture and tells its listener it is available.
   */
  private static void giveTextureViewsASurface(View view) {
    if (view instanceof TextureView) {
      TextureView textureView = (TextureView) view;
      if (textureView.getSurfaceTexture() == null && textureView.isAttachedToWindow()
          && textureView.getWidth() > 0 && textureView.getHeight() > 0) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(false);
        surfaceTexture.setDefaultBufferSize(textureView.getWidth(), textureView.getHeight());
        textureView.setSurfaceTexture(surfaceTexture);
        TextureView.SurfaceTextureListener listener = textureView.getSurfaceTextureListener();
        if (listener != null) {
          listener.onSurfaceTextureAvailable(surfaceTexture, textureView.getWidth(), textureView.getHeight());
        }
      }
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        giveTextureViewsASurface(group.getChildAt(i));
      }
    }
  }

  /**
   * Plays one step as a person would: tap:ID, touch:ID (a finger down and up on it), scroll:ID (to the end of a list), scroll:ID=PX (by that much), swipe:ID=left|right (a pager's next or previous page), type:ID=TEXT, enter:ID, pick:YYYY-MM-DD, back, wait:MS, open:URL (a link opened
   * while the app runs), push:PAYLOAD (a push message arrives, see {@link Push}), press:TEXT (tap the view showing that
   * text), web:LINK_ID (tap a link on the WebView's page, see {@link WebPage}), gallery:pick / gallery:cancel (the photo
   * gallery app the app opened, see {@link Gallery}) (see {@link Start}).
   */
  public static void perform(Activity activity, String step) throws InterruptedException {
    System.out.println("step: " + step);
    if (step.equals("back")) {
      activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    } else if (step.startsWith("wait:")) {
      settle(Long.parseLong(step.substring(5)));
    } else if (step.startsWith("tap:")) {
      View target = view(activity, step.substring(4));
      // A touch on a view that takes no clicks (a tab's label, a row's text) goes to the first one under it that does.
      while (!target.isClickable() && target.getParent() instanceof View) {
        target = (View) target.getParent();
      }
      if (target.isFocusableInTouchMode()) {
        target.requestFocus(); // a touch focuses a text field (and shows what it shows while focused)
      }
      target.performClick();
    } else if (step.startsWith("touch:")) {
      // A finger put down and lifted on the middle of the view, dispatched to its window like a real tap, so the
      // touch listeners on the way (not only click listeners) see it.
      View target = view(activity, step.substring(6));
      int[] at = new int[2];
      target.getLocationInWindow(at);
      float x = at[0] + target.getWidth() / 2f;
      float y = at[1] + target.getHeight() / 2f;
      long down = SystemClock.uptimeMillis();
      View root = target.getRootView();
      root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
      root.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x, y, 0));
    } else if (step.startsWith("swipe:")) {
      // A finger swiped sideways over a pager (swipe:ID=left shows the next page, swipe:ID=right the one before).
      int eq = step.indexOf('=');
      View pager = view(activity, step.substring(6, eq));
      int dx = (int) (pager.getWidth() * 0.8f) * (step.substring(eq + 1).equals("left") ? -1 : 1);
      swipe(pager, dx, 0);
    } else if (step.startsWith("scroll:") && step.contains("=")) {
      // A swipe up over a list or scroll view by that many pixels (scroll:ID=PX).
      int eq = step.indexOf('=');
      swipe(view(activity, step.substring(7, eq)), 0, -Integer.parseInt(step.substring(eq + 1)));
    } else if (step.startsWith("scroll:")) {
      // A fling to the end of a list or scroll view.
      View list = view(activity, step.substring(7));
      if (list instanceof android.widget.ScrollView) {
        ((android.widget.ScrollView) list).fullScroll(View.FOCUS_DOWN);
      } else {
        list.scrollBy(0, 100_000);
      }
    } else if (step.startsWith("pick:")) {
      String[] date = step.substring(5).split("-");
      DatePicker picker = find(activity, DatePicker.class);
      picker.updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
    } else if (step.startsWith("type:")) {
      int eq = step.indexOf('=');
      TextView field = (TextView) view(activity, step.substring(5, eq));
      if (field instanceof EditText) {
        // Typed into the emptied field, so the cursor ends after the text as it does when a person types.
        field.setText("");
        field.append(step.substring(eq + 1));
      } else {
        field.setText(step.substring(eq + 1));
      }
    } else if (step.startsWith("enter:")) {
      // The keyboard's send/enter key on a text field: the action the field asks for (imeOptions), else send.
      TextView field = (TextView) view(activity, step.substring(6));
      int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
      field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED || action == EditorInfo.IME_ACTION_NONE ? EditorInfo.IME_ACTION_SEND : action);
    } else if (step.startsWith("open:")) {
      // A link opened from outside while the app runs (a mail, a browser): Android pauses the activity, hands it the
      // link as a new intent and resumes it.
      Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
      instrumentation.callActivityOnPause(activity);
      instrumentation.callActivityOnNewIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(step.substring(5))));
      instrumentation.callActivityOnResume(activity);
    } else if (step.startsWith("press:")) {
      // A tap on the view that shows this text (a button or row that has no id).
      View target = withText(activity, step.substring(6));
      while (!target.isClickable() && target.getParent() instanceof View) {
        if (target.getParent() instanceof AdapterView) { // a row of a list: the list takes the tap
          AdapterView<?> list = (AdapterView<?>) target.getParent();
          int position = list.getPositionForView(target);
          list.performItemClick(target, position, list.getItemIdAtPosition(position));
          return;
        }
        target = (View) target.getParent();
      }
      target.performClick();
    } else if (step.startsWith("web:")) {
      WebPage.tapLink(activity, step.substring(4));
    } else if (Gallery.perform(activity, step)) {
      System.out.println("gallery: " + step);
    } else if (Push.perform(step)) {
      System.out.println("push delivered: " + step);
    } else if (Device.perform(activity, step)) {
      System.out.println("device: " + step);
    } else {
      throw new IllegalArgumentException("unknown step: " + step);
    }
  }

  /**
   * A finger put down on the view (low for an upward move, on the right for a move to the left), moved by dx, dy
   * pixels, held still, then lifted (so it doesn't fling).
   */
  private static void swipe(View view, int dx, int dy) {
    long down = SystemClock.uptimeMillis();
    float x = dx < 0 ? view.getWidth() * 0.9f : dx > 0 ? view.getWidth() * 0.1f : view.getWidth() / 2f;
    float y = dy < 0 ? view.getHeight() * 0.9f : dy > 0 ? view.getHeight() * 0.1f : view.getHeight() / 2f;
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    int moves = 20;
    for (int i = 1; i <= moves; i++) {
      view.dispatchTouchEvent(MotionEvent.obtain(down, down + 16L * i, MotionEvent.ACTION_MOVE,
          x + dx * i / (float) moves, y + dy * i / (float) moves, 0));
    }
    long still = down + 16L * moves + 200;
    view.dispatchTouchEvent(MotionEvent.obtain(down, still, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(down, still + 16, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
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

  /** The shown, on-screen text view showing exactly this text (the last one in the tree), in a shown dialog or the activity. */
  public static View withText(Activity activity, String text) {
    View found = null;
    for (View root : roots(activity)) {
      found = found != null ? found : lastWithText(root, text);
    }
    if (found == null) {
      throw new IllegalArgumentException("no view showing \"" + text + "\" on screen");
    }
    return found;
  }

  private static View lastWithText(View view, String text) {
    View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()
        && view.getGlobalVisibleRect(new Rect()) ? view : null;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View child = lastWithText(group.getChildAt(i), text);
        if (child != null) {
          found = child;
        }
      }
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
    View[] roots = dialog != null && dialog.isShowing() ? new View[] {dialog.getWindow().getDecorView(), decor} : new View[] {decor};
    // A shown PopupWindow (a drop-down menu) is a window of its own, over the others: looked in first.
    java.util.List<View> all = new java.util.ArrayList<>();
    android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
    for (String name : windows.getViewRootNames()) {
      View root = windows.getRootView(name);
      if (root != null && root.getClass().getName().endsWith("PopupDecorView") && root.isShown()) {
        all.add(0, root);
      }
    }
    all.addAll(java.util.Arrays.asList(roots));
    return all.toArray(new View[0]);
  }

  private static View last(View view, int id) {
    // Shown and on the screen: a ViewPager's neighbouring page is laid out beside it, off screen.
    View found = view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect()) ? view : null;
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
      // The looper's clock moves on with the real one, as a device's does, so delayed posts and animations run.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Device.tick();
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private AppDriver() {
  }
}
