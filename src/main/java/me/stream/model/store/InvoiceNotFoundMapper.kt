/*
 * Turns any failure while loading invoice status into a SparkleBlockRepairException of type
 * INVOICE_NOT_FOUND, whatever the real cause, and passes the original throwable along.
 */
package me.stream.model.store

import io.reactivex.Single
import io.reactivex.functions.Function

internal object InvoiceNotFoundMapper : Function<Throwable, Single<SparkleBlock.InvoiceStatusApiResponse>> {
  override fun apply(
      it: Throwable): Single<SparkleBlock.InvoiceStatusApiResponse> {
    return Single.error(
        SparkleBlockRepairException(SparkleBlockRepairException.Type.INVOICE_NOT_FOUND, it))
  }
}
