/*
 * Maps any upstream Throwable to a failed Single that wraps it in ApiRequestException, for use
 * with onErrorResumeNext.
 */
package me.stream.data.store

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import me.stream.data.exception.ApiRequestException

internal object ApiRequestErrorMapper : Function<Throwable, SingleSource<out StoreData>> {
    override fun apply(it: Throwable): Single<StoreData> {
        return Single.error<StoreData>(ApiRequestException(it))
    }
}
