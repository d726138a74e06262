/*
 * Combines four zipped results (balances, sparkle blocks, a page of incomplete block purchases and
 * a Boolean) into one Quad, serving as the combiner for a four-source RxJava zip.
 */
package me.stream.screen.common.subandgift

import io.reactivex.functions.Function4
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.profile.BalancesData
import me.stream.data.util.Quad
import me.stream.model.store.SparkleBlockData
import me.stream.model.store.SparkleBlockPurchaseData

internal object CardDataZipper
    : Function4<BalancesData, List<SparkleBlockData>, ItemsAndNextPageSingle<SparkleBlockPurchaseData>, Boolean,
    Quad<BalancesData, List<SparkleBlockData>, ItemsAndNextPageSingle<SparkleBlockPurchaseData>, Boolean>> {

    // Argument order is kept, so t1 to t4 become first to fourth of the Quad.
    override fun apply(
        t1: BalancesData,
        t2: List<SparkleBlockData>,
        t3: ItemsAndNextPageSingle<SparkleBlockPurchaseData>,
        t4: Boolean
    ) = Quad(t1, t2, t3, t4)

}
