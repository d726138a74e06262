/*
 * Decides what a sparkles click opens, checked in order. With no blocks it shows an unavailable
 * notice, with an incomplete purchase it opens the repair screen, and otherwise it shows the block
 * list.
 */
package me.stream.screen.common.subandgift

import android.view.View

import flow.Flow

import io.reactivex.functions.Action

import me.stream.model.store.SparkleBlockData
import me.stream.model.store.SparkleBlockPurchaseData
import me.stream.screen.SparkleBlockRepairPurchaseScreen

internal class SparklesClickAction(
    private val presenter: SubAndGiftModalPresenter,
    private val sparkleBlocks: List<SparkleBlockData>,
    private val incompletePurchases: List<Any>
) : Action {

    override fun run() = when {
        // An empty block list wins even when incomplete purchases exist.
        sparkleBlocks.isEmpty() -> presenter.view.showSparkleBlocksPurchasingUnavailable()
        // Entries must be SparkleBlockPurchaseData, and the view must be a View, since both are
        // cast here.
        incompletePurchases.isNotEmpty() -> {
            // an incomplete purchase exists, so open the repair screen for the first one.
            Flow.get(presenter.view as View).set(
                SparkleBlockRepairPurchaseScreen(incompletePurchases.first() as SparkleBlockPurchaseData)
            )
        }
        else -> presenter.view.showSparkleBlocks(sparkleBlocks, presenter::onSparkleBlockClicked)
    }
}
