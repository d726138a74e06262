/*
 * Returns the purchase list unchanged, so flatMapIterable in PurchasesResponseMapper emits each
 * purchase response on its own.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.response.GetPurchasesResponse
import io.reactivex.functions.Function

internal object PurchaseListIdentity :
  Function<List<GetPurchasesResponse.PurchaseResponse>, List<GetPurchasesResponse.PurchaseResponse>> {
  override fun apply(i: List<GetPurchasesResponse.PurchaseResponse>) = i
}
