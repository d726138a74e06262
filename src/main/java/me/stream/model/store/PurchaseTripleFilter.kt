/*
 * Keeps or drops each purchase triple by delegating to block.filterAndLog, as the filter step of
 * PurchasesResponseMapper.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.model.Purchase
import io.reactivex.functions.Predicate
import kotlin.Triple

internal class PurchaseTripleFilter(private val block: SparkleBlock) :
  Predicate<Triple<String, String, Purchase>> {
  override fun test(i: Triple<String, String, Purchase>) = block.filterAndLog(i)
}
