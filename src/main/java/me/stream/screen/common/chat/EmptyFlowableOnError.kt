/*
 * Turns any image-loading error into an empty Flowable, so the stream completes without emitting
 * instead of failing.
 */
package me.stream.screen.common.chat

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal object EmptyFlowableOnError : Function<Throwable, Publisher<out Boolean>> {
    override fun apply(t: Throwable): Flowable<Boolean> {
        return Flowable.empty<Boolean>()
    }
}
