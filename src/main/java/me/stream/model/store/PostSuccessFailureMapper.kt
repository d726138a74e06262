/*
 * Turns any error from posting a success into a failed Completable carrying a post-success block
 * exception whose message appends the original error's message.
 */
package me.stream.model.store

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

object PostSuccessFailureMapper : Function<Throwable, CompletableSource> {
    override fun apply(it: Throwable): Completable = Completable.error(SparkleBlockException(SparkleBlockException.Type.FAILED_TO_POST_SUCCESS, "failed to post success (exception): " + it.message))
}
