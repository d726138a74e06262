/*
 * Narrows the StreamWrapperView in landscape by the width the nav_panel view currently takes on
 * screen. While measuring, it takes the panel's measured width, minus its horizontal translation
 * and the left and right system insets, away from the parent width. It then measures the wrapper
 * at exactly the remainder. The insets are stored when window insets arrive, but no relayout is
 * requested here.
 */
package me.stream.screen.stream

import android.view.View
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.EXACTLY
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import me.stream.R
import me.stream.widget.SlideInOrOutOfScreen

@Suppress("unused")
internal class StreamWrapperLandscapeBehavior : CoordinatorLayout.Behavior<StreamWrapperView>() {

  private var insetLeft = 0
  private var insetRight = 0

  override fun layoutDependsOn(parent: CoordinatorLayout, child: StreamWrapperView, dependency: View): Boolean {
    return dependency.id == R.id.nav_panel
  }

  override fun onMeasureChild(parent: CoordinatorLayout, child: StreamWrapperView, parentWidthMeasureSpec: Int,
                              widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {
    // Returning false leaves an unbounded width pass to CoordinatorLayout's default measuring.
    if (MeasureSpec.getMode(parentWidthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      return false
    }

    // With no nav_panel dependency, the result is false and the default measuring applies.
    return parent.getDependencies(child).firstOrNull()?.let { navDrawerPanel ->
      (navDrawerPanel as SlideInOrOutOfScreen).slideInOrOutAnimState
      // Example: a panel 400 wide, translated by 100, with insets of 24 and 0, gives 276. A panel
      // translated by its full width clamps to zero.
      val navDrawerPanelWidth = (navDrawerPanel.measuredWidth - navDrawerPanel.translationX.toInt() - (insetLeft + insetRight)).coerceAtLeast(0)
      parent.onMeasureChild(child, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentWidthMeasureSpec) - navDrawerPanelWidth, EXACTLY), widthUsed, parentHeightMeasureSpec, heightUsed)
      true
    }
        ?: false
  }

  override fun onApplyWindowInsets(coordinatorLayout: CoordinatorLayout, child: StreamWrapperView,
                                   insets: WindowInsetsCompat): WindowInsetsCompat {
    insetLeft = insets.systemWindowInsetLeft
    insetRight = insets.systemWindowInsetRight
    return insets
  }

}
