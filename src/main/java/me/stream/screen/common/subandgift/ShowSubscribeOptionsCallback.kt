/*
 * Switches the modal to the subscribe options. It hides the sparkle blocks and any gift prompt,
 * then shows options built from the stream's subscribe cost and the given subscribe and gift
 * callbacks.
 */
package me.stream.screen.common.subandgift

import me.stream.data.search.Stream
import me.stream.data.subscription.StreamSubscription

internal class ShowSubscribeOptionsCallback(
    private val presenter: SubAndGiftModalPresenter,
    private val stream: Stream,
    private val streamSubscription: StreamSubscription?,
    private val subscribeCb: () -> Unit,
    private val giftSubscriptionCb: () -> Unit
) : () -> Unit {
    override fun invoke() {
        presenter.view.hideSparkleBlocks()
        presenter.view.hideGiftSubscriptionPrompt()
        // With an existing subscription, auto-renew reflects isRecurring, and its toggle goes to
        // the presenter's handler for that subscription.
        if (streamSubscription != null) {
            presenter.view.showSubscribeOptions(
                streamSubscription = streamSubscription,
                autoRenewEnabled = streamSubscription.isRecurring,
                toggleAutoRenewCb = presenter.toggleAutoRenewHandler(streamSubscription),
                subscribeCb = subscribeCb,
                subscribeCoinCost = stream.subscribeCoinCost,
                giftSubscriptionCb = giftSubscriptionCb
            )
        } else {
            // With no subscription, auto-renew shows as off and its toggle does nothing.
            presenter.view.showSubscribeOptions(
                streamSubscription = null,
                autoRenewEnabled = false,
                toggleAutoRenewCb = {},
                subscribeCb = subscribeCb,
                subscribeCoinCost = stream.subscribeCoinCost,
                giftSubscriptionCb = giftSubscriptionCb
            )
        }
    }
}
