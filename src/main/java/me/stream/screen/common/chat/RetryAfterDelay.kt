/*
 * Retry policy for chat settings: each error maps to a one-second timer, and its tick, delivered
 * on the main thread, resubscribes upstream, with no retry limit.
 */
package me.stream.screen.common.chat

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal object RetryAfterDelay : Function<Flowable<Throwable>, Publisher<*>> {
    override fun apply(it: Flowable<Throwable>): Flowable<Long> {
        return it.flatMap(TimerAfterError)
                .observeOn(AndroidSchedulers.mainThread())
    }
}
