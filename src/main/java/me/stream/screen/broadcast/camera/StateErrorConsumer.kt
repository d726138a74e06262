/*
 * Handles a Throwable by logging it, showing an UNKNOWN error with StateErrorRetryAction as its
 * retry, and stopping the stream with restartService false.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.functions.Consumer
import me.stream.broadcast.BroadcastService
import me.stream.screen.broadcast.camera.BroadcastCameraScreen.Presenter

internal class StateErrorConsumer(
        internal val presenter: Presenter, internal val view: BroadcastCameraView, internal val service: BroadcastService
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        presenter.logger.error("bstate obs", e)

        // The waiting text is not cleared here, unlike in ErrorTypeConsumer.
        view.setErrorType(
                BroadcastCameraView.ErrorType.UNKNOWN,
                StateErrorRetryAction(parent = this)
        )

        presenter.stopStream(view, service, restartService = false)
    }

}
