package me.stream.screen.common.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import me.stream.R

/**
 * Custom behavior for the inner autocomplete layout that limits its height to a number of items.
 */
class AutocompleteInnerBehavior (context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<ViewGroup>(context, attrs) {

    override fun onMeasureChild(parent: CoordinatorLayout, child: ViewGroup, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {
        if (child.id == R.id.autocompleteInner) {
            // Half an item is included, so the list shows a partly cut-off fourth row. With a 48px
            // item height the cap is 3.5 × 48 = 168px.
            val items = 3.5 // the maximum number of items visible at one time
            val size = parent.resources.getDimensionPixelSize(R.dimen.autocompleteItemHeight)
            // measure the child with its height capped at the visible items
            parent.onMeasureChild(
                child,
                parentWidthMeasureSpec,
                widthUsed,
                View.MeasureSpec.makeMeasureSpec((items * size).toInt(), View.MeasureSpec.AT_MOST),
                heightUsed
            )
            // True tells CoordinatorLayout this child is already measured.
            return true
        }
        // Other children get CoordinatorLayout's default measuring.
        return false
    }
}
