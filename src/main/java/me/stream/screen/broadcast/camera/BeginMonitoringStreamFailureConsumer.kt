/*
 * Handles a failure while fetching stream data by logging it and showing a stream-failure error
 * whose retry action re-runs the presenter's service initialization with a null stream.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.functions.Consumer
import me.stream.broadcast.BroadcastService

internal class BeginMonitoringStreamFailureConsumer(
    private val presenter: BroadcastCameraScreen.Presenter,
    private val view: BroadcastCameraView,
    private val service: BroadcastService
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.logger.error("failed to get stream data: {}", error.message, error)
        // The retry reuses the service this consumer was built with.
        view.setErrorType(BroadcastCameraView.ErrorType.BROADCAST_STREAM_FAILURE) {
            presenter.initService(view, null, service)
        }
    }
}
