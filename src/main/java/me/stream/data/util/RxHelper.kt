/*
 * Declares transformers that add retries to Single and Completable calls. The vararg overloads
 * skip retrying for listed HTTP codes, and mapSingle also maps the success value.
 */
package me.stream.data.util

import io.reactivex.CompletableTransformer
import io.reactivex.SingleTransformer

interface RxHelper {
    fun completable(): CompletableTransformer

    fun completable(vararg noRetryForHttpResponseCodes: Int):
            CompletableTransformer

    fun <T, R> mapSingle(t: (T) -> R): SingleTransformer<T, R>

    fun <T, R> mapSingle(t: (T) -> R,
                         noRetryForThrowable: (Throwable) -> Boolean):
            SingleTransformer<T, R>

    fun <T, R> mapSingle(t: (T) -> R,
                         vararg noRetryForHttpResponseCodes: Int):
            SingleTransformer<T, R>
}
