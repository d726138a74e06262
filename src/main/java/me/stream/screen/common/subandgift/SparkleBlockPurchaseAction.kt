/*
 * Runs once a sparkle block purchase completes: it hides the block list, shows success for the
 * bought block and refreshes the card.
 */
package me.stream.screen.common.subandgift

import io.reactivex.functions.Action
import me.stream.model.store.SparkleBlockData

internal class SparkleBlockPurchaseAction(
    private val presenter: SubAndGiftModalPresenter,
    private val sparkleBlockData: SparkleBlockData
) : Action {
    override fun run() {
        presenter.view.hideSparkleBlocks()
        // The lambda passed here clears errors, shows progress and refreshes again when the view
        // invokes it.
        presenter.view.showSparkleBlockPurchaseSuccess(sparkleBlockData) {
            presenter.view.hideSparkleBlockPurchaseError()
            presenter.view.showSparkleBlockPurchaseInProgress(true)
            presenter.refreshCard(false)
        }
        presenter.refreshCard(false)
    }
}
