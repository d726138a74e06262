/*
 * Builds retryWhen handlers that resubscribe after waiting 2^n seconds on the computation
 * scheduler, n being the attempt number. They pass the error downstream once the retry budget is
 * spent or the error is excluded. Each get call makes its own counter, captured by the returned
 * Function, so every stream using that Function draws on one budget that is never reset.
 */
package me.stream.data.util

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import me.stream.data.exception.isHttpExceptionCode
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlin.math.pow

class RetryWithDelay @Inject constructor() {
    fun get(retries: Int,
            stopOnFourOhFour: Boolean = false,
            stopOnFourOnOne: Boolean = false):
            Function<Flowable<out Throwable>, Flowable<*>> {
        // Counts attempts across every error this handler sees, and is atomic because errors can
        // arrive on different threads.
        val retryCountAI: AtomicInteger = AtomicInteger(0)

        return object: Function<Flowable<out Throwable>, Flowable<*>> {
            override fun apply(flowable: Flowable<out Throwable>): Flowable<*> {
                // Each error becomes either a timer, whose single emission makes retryWhen
                // resubscribe, or an error, which ends the stream with that throwable.
                return flowable.flatMap {
                    // Excluded codes fail at once and do not use up an attempt.
                    if(stopOnFourOhFour && it.isHttpExceptionCode(404))
                        Flowable.error<Any>(it)
                    else if(stopOnFourOnOne && it.isHttpExceptionCode(401))
                        Flowable.error<Any>(it)
                    else {
                        val retryAttempt = retryCountAI.addAndGet(1)
                        // With retries = 2, attempt 1 waits 2 s and attempt 2 waits 4 s, then the
                        // third error is rethrown; retries of 0 or less never retry.
                        if (retryAttempt <= retries) {
                            // exponential backoff: 2^attempt seconds
                            val delay = (2).toDouble().pow(retryAttempt.toDouble()).toLong()

                            Flowable.timer(delay,
                                    TimeUnit.SECONDS,
                                    Schedulers.computation()
                            )
                        } else {
                            Flowable.error<Any>(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Same backoff, but the caller's predicate decides which errors skip retrying.
     */
    fun get(retries: Int,
            noRetryIfMatch: ((Throwable) -> Boolean)):
            Function<Flowable<out Throwable>, Flowable<*>> {
        val retryCountAI: AtomicInteger = AtomicInteger(0)

        return object: Function<Flowable<out Throwable>, Flowable<*>> {
            override fun apply(flowable: Flowable<out Throwable>): Flowable<*> {
                return flowable.flatMap {
                    // A matching throwable fails at once without counting as an attempt.
                    if(noRetryIfMatch(it))
                        Flowable.error<Any>(it)
                    else {
                        val retryAttempt = retryCountAI.addAndGet(1)
                        if (retryAttempt <= retries) {
                            // exponential backoff: 2^attempt seconds
                            val delay = (2).toDouble().pow(retryAttempt.toDouble()).toLong()

                            Flowable.timer(delay,
                                    TimeUnit.SECONDS,
                                    Schedulers.computation()
                            )
                        } else {
                            Flowable.error<Any>(it)
                        }
                    }
                }
            }
        }
    }
}
