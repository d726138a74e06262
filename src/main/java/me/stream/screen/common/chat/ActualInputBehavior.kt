/*
 * Narrows the chat input so it leaves room for two button groups: the one shown while focused and
 * the one shown while not. layoutDependsOn and onDependentViewChanged cache both groups by view
 * id, and each change requests a new layout. onMeasureChild then measures the child at the
 * parent's width minus the larger extent of the two groups, counting their translation. Until both
 * groups are known, CoordinatorLayout measures the child as usual.
 */
package me.stream.screen.common.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout

import me.stream.R

class ActualInputBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<ViewGroup>(context, attrs) {

    /**
     * Filled only by the dependency callbacks and read in onMeasureChild; null means not seen yet
     * or removed.
     */
    private var chatInputButtonsWhileFocused: View? = null
    private var chatInputButtonsWhileNotFocused: View? = null

    /**
     * Returning true registers the view as a dependency, so later moves or resizes reach
     * onDependentViewChanged.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: ViewGroup, dependency: View): Boolean {
        if (dependency.id == R.id.chatInputButtonsWhileFocused) {
            chatInputButtonsWhileFocused = dependency
            return true
        }
        if (dependency.id == R.id.chatInputButtonsWhileNotFocused) {
            chatInputButtonsWhileNotFocused = dependency
            return true
        }
        return false
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ViewGroup, dependency: View): Boolean {
        if (dependency.id == R.id.chatInputButtonsWhileFocused) {
            chatInputButtonsWhileFocused = dependency
        } else if (dependency.id == R.id.chatInputButtonsWhileNotFocused) {
            chatInputButtonsWhileNotFocused = dependency
        }

        // Returning false says this method did not itself move or resize the child; the new width
        // comes from the requested layout pass.
        child.requestLayout()
        return false
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: ViewGroup, dependency: View) {
        if (dependency.parent == parent) return

        if (dependency == chatInputButtonsWhileFocused) {
            chatInputButtonsWhileFocused = null
            child.requestLayout()
        } else if (dependency == chatInputButtonsWhileNotFocused) {
            chatInputButtonsWhileNotFocused = null
            child.requestLayout()
        }
    }

    override fun onMeasureChild(parent: CoordinatorLayout, child: ViewGroup,
                                parentWidthMeasureSpec: Int, widthUsed: Int,
                                parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {
        val focused = chatInputButtonsWhileFocused
        val unfocused = chatInputButtonsWhileNotFocused

        // Both groups must be known, and an UNSPECIFIED width carries no size to subtract from, so
        // in those cases false is returned and default measuring applies.
        if (focused != null && unfocused != null && View.MeasureSpec.getMode(parentWidthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            val maxRhs: Float
            // In RTL the translation is subtracted instead of added. For example, in LTR, widths
            // 200 and 120 with translations -50 and 0 give extents 150 and 120, so 150 is used.
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                val rhsOfFocused = focused.width - focused.translationX
                val rhsOfUnfocused = unfocused.width - unfocused.translationX
                maxRhs = rhsOfFocused.coerceAtLeast(rhsOfUnfocused)
            } else {
                val rhsOfFocused = focused.width + focused.translationX
                val rhsOfUnfocused = unfocused.width + unfocused.translationX
                maxRhs = rhsOfFocused.coerceAtLeast(rhsOfUnfocused)
            }
            val mode = View.MeasureSpec.EXACTLY
            // Continuing the example, a 1080 px parent gives the child exactly 930 px.
            val newSizeForChild = View.MeasureSpec.getSize(parentWidthMeasureSpec) - maxRhs.toInt()
            val newParentWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(newSizeForChild, mode)
            // Measuring through the parent and returning true tells CoordinatorLayout the child is
            // already measured.
            parent.onMeasureChild(child, newParentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
            return true
        }
        return false
    }
}
