package me.stream.screen.broadcast.camera

import io.reactivex.functions.Action

/**
 * Notifies the view when the stream loading finishes.
 */
internal class LoadingFinishedAction(
    private val view: BroadcastCameraView
) : Action {
    /**
     * As an Action, it fits termination hooks and hides the loading indicator.
     */
    override fun run() {
        view.showLoading(false)
    }
}
