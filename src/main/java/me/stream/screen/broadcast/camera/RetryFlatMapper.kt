/*
 * Maps each error to a one-second timer, so as a retryWhen handler it delays every resubscription.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal object RetryFlatMapper : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(it: Flowable<Throwable>) = it.flatMap(RetryDelayFunction)

}
