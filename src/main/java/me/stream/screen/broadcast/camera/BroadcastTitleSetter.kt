/*
 * Writes each title edit into the presenter, where StartStreamAction reads it.
 */
package me.stream.screen.broadcast.camera

internal class BroadcastTitleSetter(internal val parent: BroadcastStateConsumer) : (String) -> Unit {

    override fun invoke(it: String) {
        parent.presenter.broadcastTitle = it
    }

}
