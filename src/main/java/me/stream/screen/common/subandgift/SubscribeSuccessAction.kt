/*
 * On completion, clears the in-progress indicator and shows subscribe success; the lambda given to
 * that view hides it again.
 */
package me.stream.screen.common.subandgift

import io.reactivex.functions.Action

internal class SubscribeSuccessAction(
    private val presenter: SubAndGiftModalPresenter
) : Action {
    override fun run() {
        presenter.view.showSparkleBlockPurchaseInProgress(false)
        presenter.view.showSubscribeSuccess {
            presenter.view.hideSubscribeSuccess()
        }
    }
}
