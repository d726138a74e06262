/*
 * Shows the topics modal in the stream view's generic dialog container with a fresh topic list. It
 * reuses a TopicsModalView already in the container, or inflates and adds a new one. It then
 * enables the container and gives the modal the list and two callbacks. A topic click goes to the
 * presenter, and the second callback removes every TopicsModalView from the container.
 */
package me.stream.screen.stream

import android.view.LayoutInflater
import me.stream.R
import me.stream.data.search.Topic
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.TopicsModalView

internal class StreamViewTopicsChanged(val view: StreamView, val topicList: List<Topic>) : () -> Unit {
    override fun invoke() {
        val topicsDialogContainer = view.findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
        // Only the first TopicsModalView child is taken, so repeated calls update one modal
        // instead of stacking new ones.
        var topicsShowing = (0 until topicsDialogContainer.childCount)
                .map { i -> topicsDialogContainer.getChildAt(i) }
                .firstOrNull { v -> v is TopicsModalView }
                as TopicsModalView?

        if (topicsShowing == null) {
            topicsShowing = LayoutInflater.from(topicsDialogContainer.context).inflate(R.layout.topics_modal, topicsDialogContainer, false) as TopicsModalView
            topicsDialogContainer.addView(topicsShowing)
        }

        // Tapping the container outside the modal dismisses it
        topicsDialogContainer.setOnClickListener {
            topicsDialogContainer.removeView(topicsShowing)
        }

        topicsShowing.setTag(R.id.genericDialogTagId, null)
        topicsDialogContainer.isEnabled = true
        topicsShowing.setTopics(topicList, { topic -> view.presenter.onTopicClick(topic) }) {
            view.findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(TopicsModalView::class)
        }
    }
}
