/*
 * Maps any error to a single tick after 1000 ms, the delay RetryAfterDelay waits before
 * resubscribing.
 */
package me.stream.screen.common.chat

import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

internal object TimerAfterError : Function<Throwable, Flowable<Long>> {
    override fun apply(it: Throwable): Flowable<Long> {
        return Flowable.timer(1000, TimeUnit.MILLISECONDS)
    }
}
