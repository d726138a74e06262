/*
 * Builds the triple consumed by the filter and invoice lookup steps of PurchasesResponseMapper.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.model.Purchase
import com.github.lukaspili.reactivebilling.response.GetPurchasesResponse
import io.reactivex.functions.Function
import kotlin.Triple

// Maps a purchase to (invoice id, product id, purchase)
internal class PurchaseToTriple(private val block: SparkleBlock) :
  Function<GetPurchasesResponse.PurchaseResponse, Triple<String, String, Purchase>> {
  /**
   * A null invoice id or product id becomes an empty string; the purchase is passed through
   * unchanged.
   */
  override fun apply(pr: GetPurchasesResponse.PurchaseResponse) =
    Triple(
      block.developerPayloadToInvoiceId(pr.purchase?.developerPayload) ?: "",
      pr.productId ?: "", pr.purchase
    )
}
