/*
 * Replaces any invoice-request failure with a SparkleBlockException of type INVOICE. The new
 * exception carries only the original message, not the throwable itself.
 */
package me.stream.model.store

import io.reactivex.Single
import io.reactivex.functions.Function

internal object InvoiceErrorMapper : Function<Throwable, Single<SparkleBlock.InvoiceApiResponse>> {
  override fun apply(it: Throwable): Single<SparkleBlock.InvoiceApiResponse> {
    return Single.error(SparkleBlockException(SparkleBlockException.Type.INVOICE, it.message))
  }
}
