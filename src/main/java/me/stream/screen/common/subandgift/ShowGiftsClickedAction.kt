/*
 * Opens the sparkle gift picker and sends each chosen amount either to a purchase or to the
 * insufficient-sparkles prompt, judged against the balance captured when this action was built.
 */
package me.stream.screen.common.subandgift

import io.reactivex.functions.Action

import me.stream.data.profile.BalancesData

internal class ShowGiftsClickedAction(private val presenter: SubAndGiftModalPresenter, private val currentSparklesBalance: Long, private val myUserPublicId: String, private val theirUserPublicId: String) : Action {

    override fun run() {
        presenter.view.showSparkleGifts(presenter.sparkleGiftAmounts) { amount: Int ->
            if (!presenter.purchaseDisposable.isDisposed) {
                return@showSparkleGifts
            }
            if (amount > currentSparklesBalance) {
                presenter.showNonSufficient(BalancesData.Currency.SPARKLES)
            } else {
                presenter.purchaseGift(amount, myUserPublicId, theirUserPublicId)
            }
        }
    }
}
