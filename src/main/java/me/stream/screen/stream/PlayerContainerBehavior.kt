/*
 * Sizes and positions a player container inside a CoordinatorLayout so the video keeps its aspect
 * ratio. onMeasureChild fits the largest box of ratio videoAspectRatioWH into the parent.
 * onLayoutChild then places that box below the bottom sheet in portrait, or centers it in
 * landscape. onApplyWindowInsets records the system insets, which both steps use only while
 * enableInsets is true.
 */
package me.stream.screen.stream

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import me.stream.R

class PlayerContainerBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<ViewGroup>(context, attrs) {
    var enableInsets: Boolean = false
    private var insetTop = 0
    private var insetLeft = 0
    private var insetRight = 0
    var videoAspectRatioWH: Float = 16.0f / 9.0f

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: ViewGroup,
        dependency: View
    ): Boolean {
        // Only the view with the bottom_sheet id counts, so its bottom edge sets the portrait top
        // offset.
        return dependency.id == R.id.bottom_sheet
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: ViewGroup,
        layoutDirection: Int
    ): Boolean {
        // The parent places the child first, and the offsets below are added to that position.
        parent.onLayoutChild(child, layoutDirection)

        val orientation = parent.resources.configuration.orientation

        // portrait: place below the dependencies
        // landscape: center vertically, respecting the top inset
        val top =
            if (orientation == Configuration.ORIENTATION_PORTRAIT) parent.getDependencies(child)
                .map { it.bottom }
                .maxOrNull() ?: 0
            else ((if (enableInsets) insetTop else 0) + parent.height - child.height) / 2

        // center horizontal align, respecting left / right insets
        val left = ((if (enableInsets) insetLeft - insetRight else 0) + parent.width - child.width) / 2

        // Example: with parent width 2400, child width 1820, left inset 100 and right inset 0,
        // left is (100+580)/2 = 340, which centers the child in the area right of the inset.
        ViewCompat.offsetTopAndBottom(child, top)
        ViewCompat.offsetLeftAndRight(child, left)

        return true
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: ViewGroup,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        // Returning false leaves measuring to the parent's default whenever the width is not
        // exact.
        if (View.MeasureSpec.getMode(parentWidthMeasureSpec) != View.MeasureSpec.EXACTLY) {
            return false
        }

        var width = View.MeasureSpec.getSize(parentWidthMeasureSpec)
        var height = View.MeasureSpec.getSize(parentHeightMeasureSpec)
        val screenRatio: Float = width.toFloat() / height.toFloat()
        val insetWidth = if (enableInsets) insetLeft + insetRight else 0

        // Example at 16:9: a 1080x2000 parent gives a ratio of 0.54, so the height becomes 607; a
        // 2400x1080 parent gives 2.22, so the width becomes 1920. A height of 0 or less is derived
        // from the width alone.
        when {
            height <= 0 -> {
                height = (width.toFloat() / videoAspectRatioWH).toInt()
            }
            screenRatio > videoAspectRatioWH -> {
                width = (height * videoAspectRatioWH).toInt()
            }
            else -> {
                height = (width.toFloat() / videoAspectRatioWH).toInt()
            }
        }

        child.measure(
            View.MeasureSpec.makeMeasureSpec(width - insetWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        return true
    }

    override fun onApplyWindowInsets(
        coordinatorLayout: CoordinatorLayout,
        child: ViewGroup,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        this.insetTop = insets.systemWindowInsetTop
        this.insetLeft = insets.systemWindowInsetLeft
        this.insetRight = insets.systemWindowInsetRight
        // The insets are returned unconsumed, so other views still receive them.
        return insets
    }

}
