/*
 * Coordinator behavior that places the multi-stream thumbnails directly above the bottom
 * navigation and tracks it as it slides. The child depends only on the view with the
 * bottomNavigation id, and each layout positions the child and then shifts it by that view's
 * height and translation.
 */
package me.stream.screen.stream

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import me.stream.R

class MultiStreamThumbnailsBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<MultiStreamThumbnailsView>(context, attrs) {

  override fun layoutDependsOn(
      parent: CoordinatorLayout,
      child: MultiStreamThumbnailsView,
      dependency: View
  ): Boolean {
    return dependency.id == R.id.bottomNavigation
  }

  override fun onLayoutChild(
      parent: CoordinatorLayout,
      child: MultiStreamThumbnailsView,
      layoutDirection: Int
  ): Boolean {
    val dependencies = parent.getDependencies(child)
    val dependency = dependencies.firstOrNull()

    if (dependency != null) {
      // offsetTopAndBottom offsets relative to the current top, so subtract the dependency's
      // height, following its translation
      val top = dependency.translationY.toInt() - dependency.measuredHeight
      // The parent lays the child out first, and then the shift is applied. For example, a 56 px
      // bar with no translation moves the child up 56 px, and a bar translated down 56 px gives no
      // shift.
      parent.onLayoutChild(child, layoutDirection)

      ViewCompat.offsetTopAndBottom(child, top)

      return true
    }

    // With no bottom navigation, false lets CoordinatorLayout do its default layout of the child.
    return false
  }
}
