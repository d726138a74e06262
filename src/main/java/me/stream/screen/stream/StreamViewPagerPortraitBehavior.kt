/*
 * Places and sizes a pager view group in portrait so it sits below a StreamWrapperView and fills
 * the rest of the CoordinatorLayout. Measuring subtracts the wrapper's measured height from the
 * parent's height and adds back the top system inset. Layout then moves the child down to the
 * wrapper's bottom minus that same inset. The inset is stored when window insets arrive, and a
 * relayout is requested so both passes use it.
 */
package me.stream.screen.stream

import android.view.View
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Suppress("unused")
internal class StreamViewPagerPortraitBehavior : CoordinatorLayout.Behavior<ViewGroup>() {

  private var insetTop = 0

  override fun layoutDependsOn(parent: CoordinatorLayout, child: ViewGroup, dependency: View): Boolean {
    // Declaring the wrapper as a dependency makes CoordinatorLayout measure and lay it out before
    // this child, so its measuredHeight and bottom are ready here.
    return dependency is StreamWrapperView
  }

  override fun onLayoutChild(parent: CoordinatorLayout, child: ViewGroup, layoutDirection: Int): Boolean {
    parent.onLayoutChild(child, layoutDirection)
    val view = parent.getDependencies(child).firstOrNull()
    // With no wrapper found, the child is moved down by the parent's bottom instead. Example: a
    // wrapper bottom of 600 and an inset of 24 give an offset of 576.
    ViewCompat.offsetTopAndBottom(child, (view?.bottom
        ?: parent.bottom) - insetTop)
    return true
  }

  override fun onMeasureChild(parent: CoordinatorLayout, child: ViewGroup, parentWidthMeasureSpec: Int,
                              widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {
    val streamWrapperView = parent.getDependencies(child).firstOrNull()
    val headerPlaceholderHeight = streamWrapperView?.measuredHeight ?: 0
    val childHeightSpec = makeMeasureSpec(
        (MeasureSpec.getSize(parentHeightMeasureSpec) - headerPlaceholderHeight + insetTop).coerceAtLeast(0),
        EXACTLY)
    // forceLayout flags the child so it measures again even when the new spec equals the previous
    // one.
    child.forceLayout()
    parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, childHeightSpec, heightUsed)
    return true
  }

  override fun onApplyWindowInsets(coordinatorLayout: CoordinatorLayout, child: ViewGroup,
                                   insets: WindowInsetsCompat): WindowInsetsCompat {
    insetTop = insets.systemWindowInsetTop
    child.requestLayout()
    return insets
  }

}
