/*
 * Implements the transformers by chaining the same steps: run upstream on the io scheduler, retry
 * through RetryWithDelay, then hand the final error to ApiErrorFuncSingle or
 * ApiErrorFuncCompletable; for Single, the value is then mapped with t. Overloads differ only in
 * which errors skip retrying: none, a predicate, or a list of HTTP codes.
 */
package me.stream.data.util

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.schedulers.Schedulers
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.internal.ApiErrorFuncCompletable
import me.stream.data.internal.ApiErrorFuncSingle
import javax.inject.Inject

class RxHelperImpl @Inject constructor(
        private val retryWithDelay: RetryWithDelay
): RxHelper {
    companion object {
        /**
         * Two retries means up to three subscriptions, with waits of 2 then 4 seconds between
         * them.
         */
        const val DEFAULT_RETRY_COUNT: Int = 2
    }

    override fun <T, R> mapSingle(t: (T) -> R,
                                  vararg noRetryForHttpResponseCodes: Int):
            SingleTransformer<T, R> {
        return object: SingleTransformer<T, R> {
            /**
             * get is called inside apply, so each composed stream gets its own retry counter
             * rather than sharing one.
             */
            override fun apply(single: Single<T>): Single<R> {
                // map(t) sits after retryWhen, so an exception thrown by t is not retried.
                return single
                        .subscribeOn(Schedulers.io())
                        .retryWhen(retryWithDelay.get(
                            DEFAULT_RETRY_COUNT, { throwable ->
                                var hasMatch = false
                                // Any listed code that matches stops retrying for that throwable;
                                // with no codes given nothing matches, so every error is retried.
                                for (responseCode in noRetryForHttpResponseCodes)
                                    if (throwable.isHttpExceptionCode(responseCode))
                                        hasMatch = true

                                hasMatch
                            }
                        ))
                        .onErrorResumeNext(ApiErrorFuncSingle())
                        .map(t)
            }
        }
    }

    /**
     * Passes the caller's predicate straight through, where true means fail without retry.
     */
    override fun <T, R> mapSingle(t: (T) -> R,
                                  noRetryForThrowable: (Throwable) -> Boolean)
            : SingleTransformer<T, R> {
        return object: SingleTransformer<T, R> {
            override fun apply(single: Single<T>): Single<R> {
                return single
                        .subscribeOn(Schedulers.io())
                        .retryWhen(retryWithDelay.get(
                            DEFAULT_RETRY_COUNT, { noRetryForThrowable(it) }
                        ))
                        .onErrorResumeNext(ApiErrorFuncSingle())
                        .map(t)
            }
        }
    }

    /**
     * Retries every error up to the default count, since both stop flags stay false.
     */
    override fun <T, R> mapSingle(t: (T) -> R): SingleTransformer<T, R> {
        return object: SingleTransformer<T, R> {
            override fun apply(single: Single<T>): Single<R> {
                return single
                        .subscribeOn(Schedulers.io())
                        .retryWhen(retryWithDelay.get(
                            DEFAULT_RETRY_COUNT)
                        )
                        .onErrorResumeNext(ApiErrorFuncSingle())
                        .map(t)
            }
        }
    }

    /**
     * Completable counterpart of the HTTP-code mapSingle, with the same matching rules but no
     * mapping step.
     */
    override fun completable(vararg noRetryForHttpResponseCodes: Int): CompletableTransformer {
        return object: CompletableTransformer {
            override fun apply(completable: Completable): Completable {
                return completable
                        .subscribeOn(Schedulers.io())
                        .retryWhen(retryWithDelay.get(
                            DEFAULT_RETRY_COUNT, { throwable ->
                                var hasMatch = false
                                for (responseCode in noRetryForHttpResponseCodes)
                                    if (throwable.isHttpExceptionCode(responseCode))
                                        hasMatch = true

                                hasMatch
                            }
                        ))
                        .onErrorResumeNext(ApiErrorFuncCompletable())
            }
        }
    }

    /**
     * Retries every error, and whatever error remains goes to ApiErrorFuncCompletable.
     */
    override fun completable(): CompletableTransformer {
        return object: CompletableTransformer {
            override fun apply(completable: Completable): Completable {
                return completable
                        .subscribeOn(Schedulers.io())
                        .retryWhen(retryWithDelay.get(DEFAULT_RETRY_COUNT))
                        .onErrorResumeNext(ApiErrorFuncCompletable())
            }
        }
    }
}
