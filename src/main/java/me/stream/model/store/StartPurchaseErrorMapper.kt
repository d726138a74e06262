/*
 * Replaces any error while starting a purchase with an IAB_PURCHASE_FAILED SparkleBlockException;
 * the original throwable and its message are dropped.
 */
package me.stream.model.store

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal object StartPurchaseErrorMapper : Function<Throwable, CompletableSource> {
  override fun apply(
      it: Throwable): Completable {
    return Completable.error(
        SparkleBlockException(SparkleBlockException.Type.IAB_PURCHASE_FAILED,
            "purchase failed (start/exception)"))
  }
}
