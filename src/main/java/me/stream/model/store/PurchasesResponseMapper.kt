/*
 * Turns one purchases response into one list of SparkleBlockPurchaseData: purchases are split out,
 * made into triples, filtered, looked up by invoice status and collected.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.response.GetPurchasesResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class PurchasesResponseMapper(
  private val block: SparkleBlock,
  private val service: SparkleBlock.Service
) :
  Function<GetPurchasesResponse, Flowable<List<SparkleBlockPurchaseData>>> {
  /**
   * The empty fallback sits before filter and flatMap, so a lookup error other than 404 fails the
   * whole list.
   */
  override fun apply(s: GetPurchasesResponse) =
    Flowable.just(s.list).flatMapIterable(PurchaseListIdentity)
      .map(
        PurchaseToTriple(
          block
        )
      )
      .onErrorResumeNext(SparkleBlockEmptyOnError)
      .filter(
        PurchaseTripleFilter(
          block
        )
      )
      .flatMap(
        InvoiceStatusFlatMap(
          block,
          service
        )
      ).toList().toFlowable()
}
