/*
 * Maps an invoice response to its invoice id, which the declared type allows to be null.
 */
package me.stream.model.store

import io.reactivex.functions.Function

internal object InvoiceIdExtractor : Function<SparkleBlock.InvoiceApiResponse, String?> {
  override fun apply(response: SparkleBlock.InvoiceApiResponse): String? {
    return response.invoiceId
  }
}
