/*
 * Saves topic edits on the presenter as a copy made by toList, apart from the caller's list.
 */
package me.stream.screen.broadcast.camera

import me.stream.data.search.Topic

internal class BroadcastTopicsSetter(internal val parent: BroadcastStateConsumer) : (List<Topic>) -> Unit {

    override fun invoke(it: List<Topic>) {
        parent.presenter.broadcastTopics = it.toList()
    }

}
