/*
 * Offers a back press to the view first, when it implements HandlesBackButton, and otherwise falls
 * back to Flow's history.
 */
package me.stream.screen;

import android.view.View;

import flow.Flow;

import me.stream.util.HandlesBackButton;

public class BackSupport {
  public static boolean onBackPressed(View view) {
    if (view instanceof HandlesBackButton) {
      if (((HandlesBackButton) view).onBackPressed()) {
        return true;
      }
    }
    return Flow.get(view).goBack();
  }

  private BackSupport() {}
}
