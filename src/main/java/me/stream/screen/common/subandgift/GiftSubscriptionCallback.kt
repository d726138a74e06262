/*
 * Chooses which prompt a gift-subscription click opens, using a sparkles balance fixed when the
 * callback is built.
 */
package me.stream.screen.common.subandgift

import me.stream.data.profile.BalancesData
import me.stream.data.search.Stream

internal class GiftSubscriptionCallback(
    private val presenter: SubAndGiftModalPresenter,
    private val stream: Stream,
    private val balanceSparkles: Long
) : () -> Unit {
    override fun invoke() {
        // The test is strict less-than, so a balance of 100 against a cost of 100 goes on to the
        // gift prompt.
        if (balanceSparkles < stream.subscribeCoinCost) {
            presenter.showNonSufficient(BalancesData.Currency.SPARKLES)
        } else {
            presenter.showGiftSubscriptionPrompt(stream)
        }
    }
}
