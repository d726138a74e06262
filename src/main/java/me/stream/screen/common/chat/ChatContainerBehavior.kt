/*
 * Sizes and places the chat message container inside a CoordinatorLayout so it fills the space
 * left by the top button row, the bottom button row and the input row. The dependency callbacks
 * cache those sibling views, finding the button rows by id and the input row by type. A cached
 * view is dropped only once it has been detached. onMeasureChild reads the cached views' sizes,
 * visibility and animation fractions to give the container an exact size, and onLayoutChild then
 * offsets it past the button rows.
 */
package me.stream.screen.common.chat

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import me.stream.R
import me.stream.widget.slidable.SlidableThemedLinearLayout

/**
 * Chat view is made up of a view containing...
 *
 *  - A top button row
 *  - A bottom button row
 *  - An Input Row
 *  - A Message list
 *
 * The layout is a bit confusing because each individual element can be either present or absent. This behavior
 * allows us to adjust the size of the message list to match the space available.
 */
class ChatContainerBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<ViewGroup>(context, attrs) {

    /**
     * All three start null and are read during measure and layout.
     */
    private var topButtons: SlidableThemedLinearLayout? = null
    private var bottomButtons: SlidableThemedLinearLayout? = null
    private var inputRow: Chat2InputView? = null

    /**
     * Caching here gives measuring its references before the first pass. A view with either button
     * id must be a SlidableThemedLinearLayout, or the cast throws ClassCastException.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: ViewGroup, dependency: View): Boolean {
        if (dependency.id == R.id.topButtons) {
            topButtons = dependency as SlidableThemedLinearLayout
            return true
        }

        if (dependency.id == R.id.bottomButtons) {
            bottomButtons = dependency as SlidableThemedLinearLayout
            return true
        }

        if (dependency is Chat2InputView) {
            inputRow = dependency
            return true
        }

        return false
    }

    /**
     * Returns false because the container is not moved here; any size change comes from
     * onMeasureChild on the next layout.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ViewGroup, dependency: View): Boolean {
        if (dependency.id == R.id.topButtons) {
            topButtons = dependency as SlidableThemedLinearLayout
        } else if (dependency.id == R.id.bottomButtons) {
            bottomButtons = dependency as SlidableThemedLinearLayout
        } else if (dependency is Chat2InputView) {
            inputRow = dependency
        }
        return false
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: ViewGroup, dependency: View) {
        // Keeping the reference while the view is still attached lets measuring keep using its
        // sizes.
        if (dependency.parent != null) {
            // not really removed
            return
        }

        if (dependency.id == R.id.topButtons) {
            topButtons = null
        } else if (dependency.id == R.id.bottomButtons) {
            bottomButtons = null
        } else if (dependency is Chat2InputView) {
            inputRow = null
        }
        // Relayout so the space the removed view took goes back to the container.
        child.requestLayout()
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: ViewGroup,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        // Returning false here or below leaves the container to CoordinatorLayout's default
        // measuring.
        val chatInputRow = inputRow ?: return false

        val topButtons = topButtons
        val bottomButtons = bottomButtons

        val heightMode = MeasureSpec.getMode(parentHeightMeasureSpec)
        val widthMode = MeasureSpec.getMode(parentWidthMeasureSpec)

        // only measure when both specs are bounded
        if (heightMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.UNSPECIFIED) {
            return false
        }

        val heightSize = MeasureSpec.getSize(parentHeightMeasureSpec)
        var widthSize = MeasureSpec.getSize(parentWidthMeasureSpec)

        val resources = parent.resources
        val orientation = resources.configuration.orientation

        val maxHeight: Int

        // In landscape the button rows take width, e.g. 1920 minus rows of 200 and 160 leaves
        // 1560. The height loses only the shown part of the input row, e.g. 400 at visibleFraction
        // 0.5 removes 200.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (topButtons != null && bottomButtons != null) {
                widthSize -= bottomButtons.measuredWidth + topButtons.measuredWidth
            }

            // chat input row is always visible in landscape.
            maxHeight = heightSize - (chatInputRow.heightOfActualInputPlusEmoticonView * chatInputRow.visibleFraction).toInt()
        } else {
            // in portrait, either buttons OR input row could be visible at a time. Also, the buttons don't show/hide immediately
            var bottomOfChatViewHeight: Int
            if (topButtons != null && bottomButtons != null) {
                // added is how much taller the bottom buttons are than the input row, the distance
                // the reserved height moves when one replaces the other.
                val added = bottomButtons.measuredHeight - chatInputRow.heightOfActualInputPlusEmoticonView

                // With buttons 150 and input 100 (added 50) at visibleFraction 0.4, showing
                // buttons gives 100 + 20 = 120 and showing input gives 150 - 20 = 130.
                bottomOfChatViewHeight = if (bottomButtons.isAnimatingToShow) {
                    (chatInputRow.heightOfActualInputPlusEmoticonView + bottomButtons.visibleFraction * added).toInt()
                } else if (chatInputRow.isAnimatingToShow) {
                    // this chat view animates in from the bottom so window.height - (chatView?.height *visibleFraction)
                    (bottomButtons.measuredHeight - chatInputRow.visibleFraction * added).toInt()
                } else if (chatInputRow.visibility == View.VISIBLE) {
                    chatInputRow.heightOfActualInputPlusEmoticonView
                } else {
                    val bottomButtonsInvisibleHeight = if (bottomButtons.visibility == View.VISIBLE) bottomButtons.measuredHeight else 0
                    bottomButtonsInvisibleHeight.coerceAtLeast(0)
                }

                // The top row's height is reserved as well, matching the downward offset in
                // onLayoutChild.
                bottomOfChatViewHeight += topButtons.measuredHeight
            } else {
                bottomOfChatViewHeight = chatInputRow.heightOfActualInputPlusEmoticonView
            }
            maxHeight = heightSize - bottomOfChatViewHeight
        }

        // Both specs are EXACTLY, forcing the computed size; returning true tells
        // CoordinatorLayout the child is measured.
        parent.onMeasureChild(
            child, MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), widthUsed,
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY), heightUsed
        )
        return true
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: ViewGroup, layoutDirection: Int): Boolean {
        val topButtons = topButtons
        val bottomButtons = bottomButtons

        parent.onLayoutChild(child, layoutDirection)

        val orientation = parent.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (topButtons == null || bottomButtons == null) {
                return true
            }
            // Shifts right by the top row's width in left-to-right and the bottom row's width in
            // right-to-left, after both widths were taken off in onMeasureChild.
            val offsetAmount = if (ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL)
                bottomButtons.measuredWidth
            else
                topButtons.measuredWidth

            ViewCompat.offsetLeftAndRight(child, offsetAmount)
        } else {
            if (topButtons == null || bottomButtons == null) {
                return true
            }
            ViewCompat.offsetTopAndBottom(child, topButtons.measuredHeight)
        }
        return true
    }
}
