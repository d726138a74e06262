package me.stream.screen.broadcast.camera

internal class StopStreamAction(internal val parent: BroadcastStateConsumer) : () -> Unit {

    override fun invoke() {
        // The user stops while live, so restartService is true, unlike the error paths.
        parent.presenter.stopStream(parent.view, parent.service, restartService = true)
    }

}
