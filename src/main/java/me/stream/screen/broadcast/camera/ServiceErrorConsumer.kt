/*
 * Forwards a failure to a pending broadcast service Single, but skips it once the subscriber has
 * disposed the emitter.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import me.stream.broadcast.BroadcastService

internal class ServiceErrorConsumer(private val source: SingleEmitter<BroadcastService>)
    : Consumer<Throwable> {
    override fun accept(e: Throwable) {

        if (!source.isDisposed) source.onError(e)
    }
}
