/*
 * Turns the response to starting a purchase into a Completable. A successful response completes. A
 * failure becomes a SparkleBlockException whose type depends on the response code, so callers can
 * tell the cases apart by type.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.response.Response
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal object StartPurchaseResponseMapper : Function<Response, CompletableSource> {
  override fun apply(it: Response): CompletableSource {
    return if (it.isSuccess) {
      Completable.complete()
    } else {
      // determine the IAB type from the response code
      if (it.responseCode == 7) {
        // Code 7 yields IAB_PURCHASE_FAILED_PREVIOUS_NOT_CONSUMED, a type separate from the
        // generic failure, so it can be handled on its own.
        Completable.error(
            SparkleBlockException(SparkleBlockException.Type.IAB_PURCHASE_FAILED_PREVIOUS_NOT_CONSUMED,
                "purchase failed (start/iab, user already purchased, not consumed)"))
      } else if (it.responseCode == 10000) {
        // hack: the unknown error is reported as canceled
        Completable.error(
            SparkleBlockException(SparkleBlockException.Type.IAB_PURCHASE_CANCELED,
                "purchase failed (start/iab, unknown error, pretending canceled)"))
      } else {
        // Any other failing code, for example 3 or 6, falls through to the generic
        // IAB_PURCHASE_FAILED type with a fixed message.
        Completable.error(
            SparkleBlockException(SparkleBlockException.Type.IAB_PURCHASE_FAILED,
                "purchase failed (start/iab)"))
      }
    }
  }
}
