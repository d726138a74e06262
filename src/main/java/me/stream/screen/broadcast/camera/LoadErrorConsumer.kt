package me.stream.screen.broadcast.camera

import io.reactivex.functions.Consumer
import me.stream.R

/**
 * Notifies the view when an error occurs while loading the broadcast.
 */
internal class LoadErrorConsumer(
    private val view: BroadcastCameraView
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // The error is not inspected; every failure shows the same init text.
        view.setWaitingStringId(R.string.broadcastInitError)
    }
}
