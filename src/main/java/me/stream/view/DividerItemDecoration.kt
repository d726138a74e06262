/*
 * Adds divider space to a list in getItemOffsets and paints into that space in onDraw. Both
 * methods use the same thickness and hasDividerAfter rules, so painted dividers fill exactly the
 * gaps that were reserved. Orientation comes from the LinearLayoutManager; any other layout
 * manager is treated as vertical. The optional callback is asked only for items that would
 * otherwise get a divider after them.
 */
package me.stream.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider between the items of a list, along the list's orientation (below each item in
 * a vertical list, after it in a horizontal one). showFirstDivider adds one before the first item,
 * showLastDivider one after the last. A drawable without an intrinsic size (a ColorDrawable) is
 * drawn one pixel thick.
 */
class DividerItemDecoration(
    private val divider: Drawable,
    private val showFirstDivider: Boolean = false,
    private val showLastDivider: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * Lets the list's owner leave out the divider after single items.
     */
    interface SuppressDividerCallback {
        fun suppressDividerForView(adapterPosition: Int): Boolean
    }

    /**
     * Null means nothing is suppressed. Setting it requests no relayout, so offsets change only on
     * the next layout pass.
     */
    private var suppressDividerCallback: SuppressDividerCallback? = null

    fun setSuppressDividerCallback(callback: SuppressDividerCallback?) {
        suppressDividerCallback = callback
    }

    private fun isHorizontal(parent: RecyclerView): Boolean =
        (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL

    private fun thickness(horizontal: Boolean): Int {
        val size = if (horizontal) divider.intrinsicWidth else divider.intrinsicHeight
        // For example, a ColorDrawable reports -1 and gets 1 px, while a shape 3 px tall keeps 3.
        return if (size > 0) size else 1
    }

    /**
     * A NO_POSITION view gets no divider. With itemCount 5, position 4 gets none unless
     * showLastDivider is set, and the callback is not asked. Otherwise a divider is drawn unless
     * the callback returns true; a null callback yields null != true, so the divider is drawn.
     */
    private fun hasDividerAfter(position: Int, itemCount: Int): Boolean {
        if (position == RecyclerView.NO_POSITION) return false
        if (position == itemCount - 1 && !showLastDivider) return false
        return suppressDividerCallback?.suppressDividerForView(position) != true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        val horizontal = isHorizontal(parent)
        val size = thickness(horizontal)
        // Only position 0 can get space before it.
        val before = if (position == 0 && showFirstDivider) size else 0
        val after = if (hasDividerAfter(position, itemCount)) size else 0
        if (horizontal) {
            // A horizontal list puts its gaps left and right, a vertical one top and bottom.
            outRect.set(before, 0, after, 0)
        } else {
            outRect.set(0, before, 0, after)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val horizontal = isHorizontal(parent)
        val size = thickness(horizontal)
        val itemCount = state.itemCount

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val position = parent.getChildAdapterPosition(child)

            if (position == 0 && showFirstDivider) {
                if (horizontal) {
                    // The first divider ends at the child's outer left edge, inside the gap that
                    // getItemOffsets put before it. It spans the parent's height within its
                    // padding.
                    val right = child.left - params.leftMargin
                    divider.setBounds(right - size, parent.paddingTop, right, parent.height - parent.paddingBottom)
                } else {
                    val bottom = child.top - params.topMargin
                    divider.setBounds(parent.paddingLeft, bottom - size, parent.width - parent.paddingRight, bottom)
                }
                divider.draw(c)
            }

            if (hasDividerAfter(position, itemCount)) {
                if (horizontal) {
                    // For example, child.right 300, rightMargin 8 and size 1 give bounds from x
                    // 308 to 309.
                    val left = child.right + params.rightMargin
                    divider.setBounds(left, parent.paddingTop, left + size, parent.height - parent.paddingBottom)
                } else {
                    val top = child.bottom + params.bottomMargin
                    divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + size)
                }
                // The same drawable serves every divider, so its bounds are set again before each
                // draw.
                divider.draw(c)
            }
        }
    }
}
