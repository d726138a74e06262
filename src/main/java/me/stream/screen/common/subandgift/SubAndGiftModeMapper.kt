/*
 * Builds SubAndGiftModeData for one stream from the optional subscription, plus balances, blocks
 * and callbacks fixed at construction. apply unwraps the Optional to a nullable subscription and
 * wires it into the subscribe, gift, donate and gift-list callbacks. It then derives flags for
 * gifts, subscription, donations and sparkle blocks from the stream state.
 */
package me.stream.screen.common.subandgift

import io.reactivex.functions.Function
import me.stream.data.profile.BalancesData
import me.stream.data.profile.Me
import me.stream.data.search.Stream
import me.stream.data.subscription.StreamSubscription
import me.stream.data.util.Optional

/**
 * Maps the current user's optional stream subscription to the sub and gift mode data.
 *
 */
internal class SubAndGiftModeMapper(
    val presenter: SubAndGiftModalPresenter,
    val balanceSparkles: Long,
    val stream: Stream,
    val myAccount: Me,
    val userIsSubscribed: Boolean,
    val balanceUnicorns: Long,
    val availableBlocks: List<*>,
    val showSparkleBlocksCb: () -> Unit
) :
    Function<Optional<StreamSubscription>, SubAndGiftModeData> {

    override fun apply(streamerAsSubscriber: Optional<StreamSubscription>): SubAndGiftModeData {
        // Some yields its element and None yields null, and only a null sub lets subscribeCb start
        // a purchase.
        val sub = when (streamerAsSubscriber) {
            is Optional.Some -> streamerAsSubscriber.element
            Optional.None -> null
        }
        val subscribeCb = {
            // Only purchase when there is no subscription yet
            if (sub == null) {
                // An equal balance is enough: with 100 sparkles and a cost of 100 it purchases,
                // while with 99 it shows the insufficient-sparkles message.
                if (balanceSparkles < stream.subscribeCoinCost) {
                    presenter.showNonSufficient(BalancesData.Currency.SPARKLES)
                } else {
                    presenter.purchaseSubscription(stream)
                }
            }
        }
        val noSubGiftSubscriptionCb = GiftSubscriptionCallback(presenter, stream, balanceSparkles)
        val showSubscribeOptionsClicked = ShowSubscribeOptionsCallback(
            presenter = presenter,
            stream = stream,
            streamSubscription = sub,
            subscribeCb = subscribeCb,
            giftSubscriptionCb = noSubGiftSubscriptionCb
        )
        val showDonateCb = DonateCallback(presenter, stream)

        val showGiftsCb = ShowGiftsCallback(presenter, stream, balanceSparkles, myAccount)
        // Gift and donation options both require the stream to be active.
        val canPurchaseGifts = stream.areGiftsEnabled() && stream.isActive

        // The subscription section needs a positive cost and either an active stream or a
        // subscribed user, so a subscriber still sees it on an inactive stream.
        val streamHasSub = stream.subscribeCoinCost > 0 &&
                (stream.isActive || userIsSubscribed)

        val canDonate = stream.areDonationsEnabled() && stream.isActive

        // availableBlocks is only checked for emptiness, so its element type does not matter here.
        return SubAndGiftModeData(
            stream,
            balanceSparkles,
            balanceUnicorns,
            false,
            canPurchaseGifts,
            streamHasSub,
            userIsSubscribed,
            availableBlocks.isNotEmpty(),
            showSparkleBlocksCb,
            showGiftsCb,
            sub,
            showSubscribeOptionsClicked,
            canDonate,
            showDonateCb
        )
    }
}
