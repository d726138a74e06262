/*
 * Positions a ChatUserListView exactly over the view whose id is layout_stream_chat_box inside a
 * CoordinatorLayout. The child is measured to that view's measured size and then moved to its
 * top-left corner. With no such dependency, both steps return false and fall back to the default
 * handling.
 */
package me.stream.screen.stream

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import me.stream.R
import me.stream.screen.common.chat.ChatUserListView

class ChatUserListBehavior : CoordinatorLayout.Behavior<ChatUserListView>() {
    override fun layoutDependsOn(parent: CoordinatorLayout, child: ChatUserListView, dependency: View): Boolean {
        return dependency.id == R.id.layout_stream_chat_box
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: ChatUserListView, layoutDirection: Int): Boolean {
        // The child is first laid out normally, then shifted by the dependency's top and left. For
        // example, a chat box at top 300 and left 0 moves the child down 300 pixels.
        parent.getDependencies(child).firstOrNull()?.let { firstDependency ->
            parent.onLayoutChild(child, layoutDirection)
            ViewCompat.offsetTopAndBottom(child, firstDependency.top)
            ViewCompat.offsetLeftAndRight(child, firstDependency.left)
            return true
        }

        return false
    }

    override fun onMeasureChild(parent: CoordinatorLayout, child: ChatUserListView, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {
        parent.getDependencies(child).firstOrNull()?.let { firstDependency ->
            val widthSpec = View.MeasureSpec.makeMeasureSpec(firstDependency.measuredWidth, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(firstDependency.measuredHeight, View.MeasureSpec.EXACTLY)

            child.measure(widthSpec, heightSpec)

            return true
        }

        return false
    }
}
