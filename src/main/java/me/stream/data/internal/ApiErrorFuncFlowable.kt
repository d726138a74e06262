/*
 * Wraps a caught error, mapped by apiErrorFuncMapThrowable, in a failed Flowable typed to the
 * stream's elements.
 */
package me.stream.data.internal

import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class ApiErrorFuncFlowable<T> : Function<Throwable, Flowable<T>> {
    override fun apply(t: Throwable): Flowable<T> {
        return Flowable.error<T>(apiErrorFuncMapThrowable(t))
    }
}
