/*
 * Clears any shown error, with no retry action, each time a service-and-stream pair arrives; the
 * pair's contents are never read.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.functions.Consumer
import me.stream.broadcast.BroadcastService
import me.stream.data.search.Stream

/**
 * Clears any displayed errors.
 */
internal class ClearErrorConsumer(
    private val view: BroadcastCameraView
) : Consumer<Pair<BroadcastService, Stream>> {
    override fun accept(pair: Pair<BroadcastService, Stream>) {
        view.setErrorType(null, null)
    }
}
