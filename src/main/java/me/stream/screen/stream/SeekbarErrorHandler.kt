/*
 * Replaces any error in a Long stream with an empty Flowable, ending that stream silently.
 */
package me.stream.screen.stream

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

object SeekbarErrorHandler : Function<Throwable, Publisher<Long>> {
    override fun apply(e: Throwable): Flowable<Long> =
        Flowable.empty()
}
