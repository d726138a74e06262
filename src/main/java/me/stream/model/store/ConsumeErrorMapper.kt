/*
 * Turns any error thrown during a consume into a consume-failed block exception with a fixed
 * message, dropping the original error and its message.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.model.Purchase
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object ConsumeErrorMapper : Function<Throwable, SingleSource<out Purchase>> {
    override fun apply(it: Throwable): Single<Purchase> = Single.error(SparkleBlockException(SparkleBlockException.Type.IAB_CONSUME_FAILED, "consume failed (exception)"))
}
