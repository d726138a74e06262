/*
 * Starts the broadcast with the title and topics the setters last stored, plus the consumer's
 * view, service and stream.
 */
package me.stream.screen.broadcast.camera

internal class StartStreamAction(internal val parent: BroadcastStateConsumer) : () -> Unit {

    override fun invoke() {
        parent.presenter.startStream(
                parent.view,
                parent.service,
                parent.presenter.broadcastTitle,
                parent.presenter.broadcastTopics,
                parent.stream
        )
    }

}
