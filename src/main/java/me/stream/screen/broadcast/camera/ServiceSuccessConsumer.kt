/*
 * Delivers a resolved broadcast service to a Single emitter. Unlike the error path, it does not
 * check for disposal first.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import me.stream.broadcast.BroadcastService

internal class ServiceSuccessConsumer(private val source: SingleEmitter<BroadcastService>)
    : Consumer<BroadcastService> {
    override fun accept(service: BroadcastService) {
        source.onSuccess(service)
    }
}
