/*
 * Keeps a CoordinatorLayout child below the view whose id is appBar. It declares that view as its
 * dependency, measures the child to the parent's exact height minus the dependency's height, and
 * then shifts the child down by that height after the default layout. A child whose gravity is
 * exactly BOTTOM is left to the parent's default handling, because both callbacks return false for
 * it.
 */
package me.stream.screen.home

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import me.stream.R

class BottomButtonBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<ViewGroup>(context, attrs) {

    /**
     * Only the appBar view counts as a dependency, so getDependencies in the methods below yields
     * it or nothing.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: ViewGroup, dependency: View): Boolean {
        return (dependency.id == R.id.appBar)
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout, child: ViewGroup, parentWidthMeasureSpec: Int, widthUsed: Int,
        parentHeightMeasureSpec: Int, heightUsed: Int
    ): Boolean {
        // The gravity test uses plain equality, so a combined value such as BOTTOM or
        // CENTER_HORIZONTAL does not match and gets the shrink-and-offset treatment.
        return (child.layoutParams as CoordinatorLayout.LayoutParams).gravity.let { gravity ->
            if (gravity == Gravity.BOTTOM) {
                false
            } else {
                val heightSize = View.MeasureSpec.getSize(parentHeightMeasureSpec)
                // Subtracting the dependency's height needs a definite parent height, so any
                // non-EXACTLY spec falls back to default measuring.
                if (View.MeasureSpec.getMode(parentHeightMeasureSpec) != View.MeasureSpec.EXACTLY) {
                    false
                } else {
                    // For example, a parent height of 1000 and an appBar height of 200 give the
                    // child an EXACTLY spec of 800. Without a dependency, default measuring
                    // applies.
                    parent.getDependencies(child).firstOrNull()?.let { dependency ->
                        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                            View.MeasureSpec.makeMeasureSpec(heightSize - dependency.measuredHeight, View.MeasureSpec.EXACTLY), heightUsed)
                        true
                    } ?: false
                }
            }
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: ViewGroup, layoutDirection: Int): Boolean {
        return (child.layoutParams as CoordinatorLayout.LayoutParams).gravity.let { gravity ->
            if (gravity == Gravity.BOTTOM) {
                false
            } else {
                parent.getDependencies(child).firstOrNull()?.let { dependency ->
                    parent.onLayoutChild(child, layoutDirection)
                    // The default layout puts the child at the top, so moving it by the appBar
                    // height (200 in the example) makes it span 200 to 1000.
                    ViewCompat.offsetTopAndBottom(child, dependency.measuredHeight)
                    true
                } ?: false
            }
        }
    }
}
