/*
 * Lets a CoordinatorLayout child follow the emoticons slider vertically: the child is laid out
 * normally and then shifted by the slider's translationY.
 */
package me.stream.screen.common.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import me.stream.R

class MainInputRowBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<ViewGroup>(context, attrs) {

    private var emoticonsSlider: View? = null

    override fun layoutDependsOn(parent: CoordinatorLayout, child: ViewGroup, dependency: View): Boolean {
        // Only the view with id emoticonsSliderWrap counts as a dependency, and it is remembered
        // for onLayoutChild.
        if (dependency.id == R.id.emoticonsSliderWrap) {
            emoticonsSlider = dependency
            return true
        }
        return false
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ViewGroup, dependency: View): Boolean {
        emoticonsSlider = dependency
        // The child is moved through a new layout pass rather than here, so false is returned.
        child.requestLayout()
        return false
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: ViewGroup, dependency: View) {
        // Cleared only when the slider is actually detached.
        if (dependency == emoticonsSlider && dependency.parent == null) {
            emoticonsSlider = null
            child.requestLayout()
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: ViewGroup, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        // Example: a translationY of -48.7 becomes -48, moving the child up 48 pixels; with no
        // slider the offset is 0.
        ViewCompat.offsetTopAndBottom(child, emoticonsSlider?.translationY?.toInt() ?: 0)
        return true
    }


}
