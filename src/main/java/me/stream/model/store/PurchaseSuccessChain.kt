/*
 * For a finished purchase, builds the post-success body, sends it to the service and then consumes
 * the purchase, emitting what consumePurchase returns. A failure at any step ends the Single with
 * that error and skips the later steps.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.model.Purchase
import io.reactivex.Single
import io.reactivex.functions.Function

internal class PurchaseSuccessChain(
    private val block: SparkleBlock,
    private val service: SparkleBlock.Service
) : Function<Purchase, Single<Purchase>> {
  override fun apply(purchase: Purchase): Single<Purchase> {
    return block
        .makePostSuccessBody(purchase)
        .flatMapCompletable { postSuccessBody -> block.postSuccess(service, postSuccessBody) }
        .andThen(Single.defer { block.consumePurchase(purchase) })
  }
}
