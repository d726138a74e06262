package me.stream.screen.broadcast.camera

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * A window insets listener that dispatches the insets to every child of the view
 * and then consumes the system window insets.
 */
private object ChildInsetsDispatcher : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        // A view with no children only has its system window insets consumed.
        if (view is ViewGroup) {
            val viewGroup: ViewGroup = view

            // Collect the children first, then dispatch the insets to each of them.
            val viewChildren = ArrayList<View>()

            for (i in 0 until viewGroup.childCount) {
                viewChildren.add(viewGroup.getChildAt(i))
            }

            // Every child gets the same full insets, unlike default dispatch, which stops at the
            // first child that consumes them.
            viewChildren.forEach {
                ViewCompat.dispatchApplyWindowInsets(it, compat)
            }
        }

        // Returning consumed insets keeps the default dispatch from passing them to the children a
        // second time.
        return compat.consumeSystemWindowInsets()
    }
}
