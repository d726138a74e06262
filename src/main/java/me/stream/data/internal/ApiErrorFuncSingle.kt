/*
 * Wraps a caught error, mapped by apiErrorFuncMapThrowable, in a failed Single of the expected
 * type.
 */
package me.stream.data.internal

import io.reactivex.Single
import io.reactivex.functions.Function

internal class ApiErrorFuncSingle<T> : Function<Throwable, Single<T>> {
    override fun apply(t: Throwable): Single<T> {
        return Single.error<T>(apiErrorFuncMapThrowable(t))
    }
}
