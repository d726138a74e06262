/*
 * Finishes a Google purchase based on the invoice status the server reports. If the status is
 * COMPLETE, the purchase is only consumed. Otherwise success is posted first and then the purchase
 * is consumed. Both paths return a Completable whose errors are SparkleBlockRepairException, typed
 * CONSUME_FAILED or POST_SUCCESS_FAILED by the step that failed. The wrapper must be a
 * SparkleBlockPurchaseWrapperGoogleIap, because both paths cast it.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.model.Purchase
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.functions.Function

internal class ConsumeOrRepair(
    private val block: SparkleBlock,
    private val wrapper: SparkleBlockPurchaseWrapper,
    private val purchaseData: SparkleBlockPurchaseData,
    private val service: SparkleBlock.Service
) : Function<SparkleBlock.InvoiceStatusApiResponse, CompletableSource> {
  override fun apply(it: SparkleBlock.InvoiceStatusApiResponse): CompletableSource {
    // The status string is converted through block. Only COMPLETE skips posting success; any other
    // result takes the repair path.
    return if (block.statusStringToStatus(it.status) == SparkleBlockPurchasedStatus.COMPLETE) {
      // the invoice is marked complete, so we only consume
      block.consumePurchase((wrapper as SparkleBlockPurchaseWrapperGoogleIap).purchase)
          .ignoreElement()
          .onErrorResumeNext { e ->
            Completable.error(
                SparkleBlockRepairException(SparkleBlockRepairException.Type.CONSUME_FAILED, e))
          }
    } else {
      // the invoice is not marked complete, so we run the post success first
      Single.just(purchaseData)
          .flatMap {
            // purchaseData only seeds the chain, and its value is not used. Building the body
            // inside flatMap makes the work start at subscription rather than when apply runs.
            block.makePostSuccessBody((wrapper as SparkleBlockPurchaseWrapperGoogleIap).purchase)
                .flatMapCompletable { block.postSuccess(service, it) }
                .andThen(
                    Single.defer {
                      // Deferred so that consumption starts only after postSuccess completes.
                      // Consume errors are tagged CONSUME_FAILED here so the outer mapper passes
                      // them through unchanged.
                      block.consumePurchase(wrapper.purchase)
                          .onErrorResumeNext { e: Throwable ->
                            Single.error<Purchase>(
                                SparkleBlockRepairException(SparkleBlockRepairException.Type.CONSUME_FAILED, e))
                          }
                    })
          }
          .ignoreElement()
          .onErrorResumeNext { e ->
            if (e !is SparkleBlockRepairException) {
              // Errors not yet tagged come from building the body, posting success or the cast,
              // and they become POST_SUCCESS_FAILED. A CONSUME_FAILED from the consume step is
              // kept.
              Completable.error(
                  SparkleBlockRepairException(SparkleBlockRepairException.Type.POST_SUCCESS_FAILED,
                      e))
            } else {
              Completable.error(e)
            }
          }
    }
  }
}
