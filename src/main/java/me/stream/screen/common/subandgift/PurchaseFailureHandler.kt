/*
 * Handles a failed purchase in the sub-and-gift modal. It clears the in-progress state and logs
 * the error with the tag. It then shows either the insufficient-funds prompt or a purchase-failure
 * view whose retry action refreshes the card.
 */
package me.stream.screen.common.subandgift

import me.stream.data.product.ProductException
import me.stream.data.util.toUserFacingString

internal class PurchaseFailureHandler(
    private val presenter: SubAndGiftModalPresenter,
    private val tag: String
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        // Runs before any branch, so the progress indicator is cleared whatever kind of failure
        // follows.
        presenter.view.showSparkleBlockPurchaseInProgress(false)
        presenter.logger.error("failed to purchase {}: {}", tag, t.message, t)
        when (t) {
            is ProductException -> {
                // on non-sufficient funds, show the non-sufficient funds prompt
                // for the product's currency.
                when (t.type) {
                    // Insufficient funds offers no retry; the prompt uses the currency of the
                    // product that failed.
                    ProductException.Type.NON_SUFFICIENT_FUNDS ->
                        presenter.showNonSufficient(t.product.currency())
                    else ->
                        presenter.view.showProductPurchaseFailure(t.type, t.t?.toUserFacingString()
                            ?: "") { // hide the error and refresh the card
                            presenter.view.hideSparkleBlockPurchaseError()
                            presenter.view.showSparkleBlockPurchaseInProgress(true)
                            presenter.refreshCard(false)
                        }
                }
            }
            else -> {
                // A failure that is not a ProductException passes no type and uses the throwable's
                // own message.
                presenter.view.showProductPurchaseFailure(null, t.toUserFacingString()) {
                    // hide the error and refresh the card
                    presenter.view.hideSparkleBlockPurchaseError()
                    presenter.view.showSparkleBlockPurchaseInProgress(true)
                    presenter.refreshCard(false)
                }
            }
        }
    }
}
