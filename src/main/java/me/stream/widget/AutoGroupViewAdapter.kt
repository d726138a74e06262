package me.stream.widget

import android.view.View

import me.stream.R

/**
 * An adapter for [me.stream.widget.AutoGroupViewPager]. This is different to [PagerAdapter]
 * because in this case, individual item views are created rather than pages. Pages are then
 * generated automatically to group those views together.
 */
class AutoGroupViewAdapter(private val viewInflateCallbacks: List<() -> View>) {
    /**
     * Gets the item count.
     * @return The item count.
     */
    fun count() = viewInflateCallbacks.size

    /**
     * Instantiates a new view for the given position.
     * @param position The view position.
     * @return The view for the given position.
     */
    fun instantiateItem(position: Int): View {
        // Each call runs the callback again, so every page rebuild creates a fresh view rather
        // than reusing an earlier one.
        val view = viewInflateCallbacks[position]()
        // The tag lets positionOfView map a view back to its item index.
        view.setTag(R.id.view_tag, position)
        return view
    }

    /**
     * If, and only if, the given view was created by this adapter, then this method returns the
     * correct position of the view, otherwise returns -1.
     */
    fun positionOfView(view: View) = view.getTag(R.id.view_tag) as Int? ?: -1
}
