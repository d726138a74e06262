package com.google.android.material.snackbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.R;

/**
 * The app's snackbar: a message with an optional action, shown at the bottom of the nearest
 * CoordinatorLayout (or of the window's content), made with Material's snackbar content layout.
 * It lives in Material's package to build on {@link BaseTransientBottomBar} the way Material's own
 * Snackbar does.
 */
public final class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {

  public static final int LENGTH_INDEFINITE = BaseTransientBottomBar.LENGTH_INDEFINITE;
  public static final int LENGTH_SHORT = BaseTransientBottomBar.LENGTH_SHORT;
  public static final int LENGTH_LONG = BaseTransientBottomBar.LENGTH_LONG;

  private final SnackbarContentLayout content;

  private CustomSnackbar(ViewGroup parent, SnackbarContentLayout content) {
    super(parent, content, content);
    this.content = content;
  }

  /**
   * A snackbar with the text {@code resId}, shown for {@code duration} (one of the LENGTH_
   * constants) from {@link #show()}, in the first CoordinatorLayout at or above {@code view}.
   */
  @NonNull
  public static CustomSnackbar make(@NonNull View view, int resId, int duration) {
    ViewGroup parent = findParent(view);
    if (parent == null) {
      throw new IllegalArgumentException("no CoordinatorLayout or content view at or above " + view);
    }
    SnackbarContentLayout content = (SnackbarContentLayout) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.design_layout_snackbar_include, parent, false);
    content.getMessageView().setText(resId);
    CustomSnackbar snackbar = new CustomSnackbar(parent, content);
    snackbar.setDuration(duration);
    return snackbar;
  }

  /**
   * Shows an action button with the text {@code resId}; a tap calls {@code listener} and dismisses
   * the snackbar.
   */
  @NonNull
  public CustomSnackbar setAction(int resId, final View.OnClickListener listener) {
    Button action = content.getActionView();
    action.setText(resId);
    action.setVisibility(View.VISIBLE);
    action.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onClick(v);
        dispatchDismiss(BaseCallback.DISMISS_EVENT_ACTION);
      }
    });
    return this;
  }

  /**
   * The first CoordinatorLayout at or above {@code view}; failing that, the window's content view,
   * or the last FrameLayout met on the way up.
   */
  private static ViewGroup findParent(View view) {
    ViewGroup fallback = null;
    View current = view;
    while (current != null) {
      if (current instanceof CoordinatorLayout) {
        return (ViewGroup) current;
      }
      if (current instanceof FrameLayout) {
        if (current.getId() == android.R.id.content) {
          return (ViewGroup) current;
        }
        fallback = (ViewGroup) current;
      }
      ViewParent parent = current.getParent();
      current = parent instanceof View ? (View) parent : null;
    }
    return fallback;
  }
}
