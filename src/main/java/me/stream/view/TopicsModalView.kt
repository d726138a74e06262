/*
 * Modal that hosts a TopicsView and a close button, handing the TopicsView its own laid-out width
 * plus the caller's topic list and callbacks. The layout listener is added on attach and removed
 * on detach, so it only runs while the view is in a window.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import me.stream.R
import me.stream.data.search.Topic

class TopicsModalView(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs) {

    /**
     * Width comes from the new bounds only; left 0 and right 720 gives 720.
     */
    private val topicsLayoutChangeListener = View.OnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
        findViewById<TopicsView>(R.id.topics).allowedHorizontalSpace = right - left
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<TopicsView>(R.id.topics).addOnLayoutChangeListener(topicsLayoutChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewById<TopicsView>(R.id.topics).removeOnLayoutChangeListener(topicsLayoutChangeListener)
    }

    fun setTopics(topicList: List<Topic>, topicCb: (Topic) -> Unit, closeCb: () -> Unit) {
        findViewById<TopicsView>(R.id.topics).topicButtonOnClickListener = topicCb
        findViewById<TopicsView>(R.id.topics).topics = topicList

        // Each call replaces the close listener, so only the latest closeCb runs.
        findViewById<FrameLayout>(R.id.close).setOnClickListener {
            closeCb.invoke()
        }
    }
}
