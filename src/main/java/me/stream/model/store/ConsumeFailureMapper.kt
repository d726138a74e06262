/*
 * Error mapper for a Single of invoice status: it always emits an error, and it tags failures as
 * repair errors.
 */
package me.stream.model.store

import io.reactivex.Single
import io.reactivex.functions.Function

internal object ConsumeFailureMapper :
    Function<Throwable, Single<SparkleBlock.InvoiceStatusApiResponse>> {
  override fun apply(it: Throwable): Single<SparkleBlock.InvoiceStatusApiResponse> {
    // A throwable that is not yet a repair exception is wrapped as CONSUME_FAILED. An existing
    // repair exception is re-emitted as is, so its type is kept.
    return if (it !is SparkleBlockRepairException) {
      Single.error<SparkleBlock.InvoiceStatusApiResponse>(
          SparkleBlockRepairException(
              SparkleBlockRepairException.Type.CONSUME_FAILED, it))
    } else {
      Single.error(it)
    }
  }
}
