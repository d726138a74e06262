/*
 * Error-resume function that swallows any Throwable and ends the Long stream with an empty
 * Flowable.
 */
package me.stream.screen.stream

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

private object EmptySeekBarPositionOnError : Function<Throwable, Publisher<out Long>> {

  override fun apply(t: Throwable) = Flowable.empty<Long>()

}
