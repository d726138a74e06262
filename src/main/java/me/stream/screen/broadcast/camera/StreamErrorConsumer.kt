/*
 * On a stream failure, the view stops keeping the screen on, its waiting string id is set to 0,
 * and a title failure error is shown. That error's retry reruns service setup from this consumer's
 * fields.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.functions.Consumer
import me.stream.broadcast.BroadcastService

internal class StreamErrorConsumer(val presenter: BroadcastCameraScreen.Presenter,
                                   val view: BroadcastCameraView,
                                   val service: BroadcastService)
    : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        view.keepScreenOn = false
        view.setWaitingStringId(0)
        view.setErrorType(BroadcastCameraView.ErrorType.TITLE_FAILURE, ServiceRetryAction(this))
    }
}
