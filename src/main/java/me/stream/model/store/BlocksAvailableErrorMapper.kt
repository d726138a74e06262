/*
 * Wraps any error from fetching available blocks in a block exception of that failure type,
 * keeping only the original message and not the cause.
 */
package me.stream.model.store

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object BlocksAvailableErrorMapper : Function<Throwable, SingleSource<out List<SparkleBlock.BlockApiResponse>>> {
    override fun apply(it: Throwable): Single<List<SparkleBlock.BlockApiResponse>> =
            Single.error(SparkleBlockException(SparkleBlockException.Type.FAILED_TO_GET_AVAILABLE_BLOCKS, it.message))
}
