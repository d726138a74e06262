/*
 * Turns a caught error into a failed Completable carrying the throwable mapped by
 * apiErrorFuncMapThrowable.
 */
package me.stream.data.internal

import io.reactivex.Completable
import io.reactivex.functions.Function

internal class ApiErrorFuncCompletable : Function<Throwable, Completable> {
    override fun apply(t: Throwable): Completable {
        return Completable.error(apiErrorFuncMapThrowable(t))
    }
}
