package me.stream.start;

import android.view.View;
import android.widget.ViewSwitcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * The host's fix of a Robolectric gap (named in src/test/resources/robolectric.properties, so the start command and
 * the tests both use it): Robolectric's ShadowViewAnimator keeps the shown child in a field of its own, while
 * ViewSwitcher.getNextView, which it does not shadow, reads ViewAnimator's own field, which then stays 0. So every
 * getNextView answered child 1, and a switcher filled through getNextView twice showed a child that was never filled
 * (view/BaseMultiLineModalView: the sub-and-gift card went blank when it refreshed). This answers the child after the
 * shown one, as Android's getNextView does.
 */
@Implements(ViewSwitcher.class)
public class ViewSwitcherShadow extends ShadowViewAnimator {
  @RealObject
  private ViewSwitcher realSwitcher;

  @Implementation
  protected View getNextView() {
    return realSwitcher.getChildAt(realSwitcher.getDisplayedChild() == 0 ? 1 : 0);
  }
}
