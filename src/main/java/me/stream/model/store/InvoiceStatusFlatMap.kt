/*
 * Looks up the invoice status for one (invoice id, product id, purchase) triple and turns the
 * reply into SparkleBlockPurchaseData; the call runs on the io scheduler and becomes a one-item
 * Flowable so flatMap can merge lookups.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.model.Purchase
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import me.stream.data.exception.isHttpExceptionCode
import kotlin.Triple

internal class InvoiceStatusFlatMap(
  private val block: SparkleBlock,
  private val service: SparkleBlock.Service
) : Function<Triple<String, String, Purchase>, Flowable<SparkleBlockPurchaseData>> {
  /**
   * The invoice id is the triple's first element, while token, package name and product id are
   * read from the Purchase itself.
   */
  override fun apply(t: Triple<String, String, Purchase>) =
    service.getInvoiceStatus(t.first, t.third.purchaseToken, t.third.packageName, t.third.productId)
      .compose(
        block.rxHelper.mapSingle(
          {
            block.statusApiToSparkleBlockPurchaseData(
              t, it
            )
          }
        )
      )
      // An unknown invoice (HTTP 404) is reported as not-found data instead of an error
      .onErrorResumeNext {
        if (it.isHttpExceptionCode(404)) {
          Single.just(block.notFoundSparkleBlockPurchaseData(t))
        } else Single.error(it)
      }
      .subscribeOn(Schedulers.io()).toFlowable()
}
