/*
 * Handles a Throwable from a stream by logging it, showing an UNKNOWN error with a retry action,
 * and stopping the stream with restartService false.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.functions.Consumer
import me.stream.broadcast.BroadcastService
import me.stream.screen.broadcast.camera.BroadcastCameraScreen.Presenter

internal class MonitorFailureConsumer(
        internal val presenter: Presenter, internal val view: BroadcastCameraView, internal val service: BroadcastService
) : Consumer<Throwable>  {

    override fun accept(e: Throwable) {
        presenter.logger.error("failed to monitor errors: {}", e.message, e)

        // Unlike ErrorTypeConsumer, this leaves the waiting text as it was.
        view.setErrorType(
                BroadcastCameraView.ErrorType.UNKNOWN,
                MonitorFailureRetryAction(parent = this)
        )

        presenter.stopStream(view, service, restartService = false)
    }

}
