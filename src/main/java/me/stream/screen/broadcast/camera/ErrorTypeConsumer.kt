/*
 * Shows the given error type with a retry action and clears the waiting text. It then stops the
 * stream with restartService false.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.functions.Consumer
import me.stream.broadcast.BroadcastService
import me.stream.screen.broadcast.camera.BroadcastCameraScreen.Presenter

internal class ErrorTypeConsumer(
        internal val presenter: Presenter, internal val view: BroadcastCameraView, internal val service: BroadcastService
) : Consumer<BroadcastCameraView.ErrorType> {

    override fun accept(type: BroadcastCameraView.ErrorType?) {
        view.setWaitingStringId(0)
        view.setErrorType(type, ErrorTypeRetryAction(parent = this))

        // restartService is false here, unlike the user's own stop action.
        presenter.stopStream(view, service, restartService = false)
    }

}
