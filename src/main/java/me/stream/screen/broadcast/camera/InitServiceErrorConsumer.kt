/*
 * Turns failures from service initialization into view state. Binding failures, and screen or
 * draw-over permission denials, show an error whose action navigates back and reset the waiting
 * text id to 0. Other permission denials show a permission overlay built from the denied type. Any
 * other throwable is treated as a camera failure.
 */
package me.stream.screen.broadcast.camera

import android.content.Intent
import flow.Flow
import io.reactivex.functions.Consumer
import me.stream.broadcast.BroadcastServiceException
import me.stream.broadcast.PermissionDeniedException

/**
 * Displays any errors that occur while initializing the service.
 */
internal class InitServiceErrorConsumer(
    private val presenter: BroadcastCameraScreen.Presenter,
    private val view: BroadcastCameraView
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (error) {
            is BroadcastServiceException -> {
                presenter.logger.error("caught exception while trying to bind the service: {}", error)
                // The waiting text id is reset before the error is set here, but after it in the
                // other branches.
                view.setWaitingStringId(0)
                view.setErrorType(BroadcastCameraView.ErrorType.BROADCAST_SERVICE_FAILURE) {
                    Flow.get(view).goBack()
                }
            }
            is PermissionDeniedException
            -> when (error.type) {
                // These two types are treated as fatal. Every other type shows the overlay. Its
                // camera flag is false for CAMERA or CAMERA_AND_MICROPHONE, and its microphone
                // flag is false for MICROPHONE or CAMERA_AND_MICROPHONE. For example, MICROPHONE
                // gives true then false. Each grant callback sends a local broadcast intent, and
                // the last callback navigates back.
                PermissionDeniedException.Type.SCREEN, PermissionDeniedException.Type.DRAW_OVER -> {
                    presenter.logger.error("broadcast useCamera", error)
                    view.setErrorType(BroadcastCameraView.ErrorType.CAMERA_FAILURE) {
                            // The lambda receives a view from setErrorType and navigates back from
                            // that view.
                            v -> Flow.get(v).goBack()
                    }
                    view.setWaitingStringId(0)
                }
                else -> view.showPermissionOverlay(error.type != PermissionDeniedException.Type.CAMERA && error.type != PermissionDeniedException.Type.CAMERA_AND_MICROPHONE,
                        { presenter.localBroadcastManagerHelper.sendBroadcast(Intent("me.stream.REQUEST_PERMISSION_CAMERA")) },
                        error.type != PermissionDeniedException.Type.MICROPHONE && error.type != PermissionDeniedException.Type.CAMERA_AND_MICROPHONE,
                        { presenter.localBroadcastManagerHelper.sendBroadcast(Intent("me.stream.REQUEST_SCREQUEST_PERMISSION_MICROPHONEREEN_CAPTURE_INTENT")) },
                        { Flow.get(view).goBack() })
            }
            else -> {
                // The fallback uses the same log text and error type as the fatal permission case.
                presenter.logger.error("broadcast useCamera", error)
                view.setErrorType(BroadcastCameraView.ErrorType.CAMERA_FAILURE) {
                        view -> Flow.get(view).goBack()
                }
                view.setWaitingStringId(0)
            }
        }
    }
}
