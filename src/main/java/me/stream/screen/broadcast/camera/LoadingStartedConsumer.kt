package me.stream.screen.broadcast.camera

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Notifies the view when the stream loading starts.
 */
internal class LoadingStartedConsumer(
    private val view: BroadcastCameraView
) : Consumer<Disposable> {
    /**
     * Takes the subscription's Disposable, so it fires when loading starts.
     */
    override fun accept(disposable: Disposable) {
        view.showLoading(true)
    }
}
