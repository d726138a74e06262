/*
 * Builds the sub-and-gift modal's data for one stream, account and mode through chained RxJava
 * steps. RefreshCardMapper zips balances with purchase availability into a pair. RefreshCardStage1
 * expands that pair into a Quad of balances, blocks, incomplete purchases and a supporter flag.
 * The mapper then passes the Quad to the presenter builder for the mode. The chain is a Single
 * turned into a Flowable, so it emits one item or one error.
 */
package me.stream.screen.common.subandgift

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.profile.BalancesData
import me.stream.data.profile.Me
import me.stream.data.search.Stream
import me.stream.data.util.Quad
import me.stream.data.util.pairF
import me.stream.model.store.SparkleBlockData
import me.stream.model.store.SparkleBlockPurchaseData

internal class RefreshCardStage1(
    private val presenter: SubAndGiftModalPresenter,
    private val mode: SubAndGiftModalView.Mode,
    private val myAccount: Me,
    private val stream: Stream
) : Function<Pair<BalancesData, Boolean>,
    Single<Quad<BalancesData, List<SparkleBlockData>, ItemsAndNextPageSingle<SparkleBlockPurchaseData>, Boolean>>> {

    /**
     * Single.zip waits for all four sources, and if any one of them fails the whole zip fails with
     * that error.
     */
    override fun apply(pair: Pair<BalancesData, Boolean>) =
        Single.zip(
            Single.just(pair.first),
            if (pair.second) {
                presenter.sparkleBlock.blocksAvailableForPurchase()
            } else {
                // When purchasing is unavailable, no block request is made and the card gets an
                // empty list.
                Single.just(emptyList())
            },
            if (pair.second) {
                presenter.sparkleBlock.getIncompletePurchases()
            } else {
                // In the same case, an empty page with a null next page replaces the
                // incomplete-purchase request.
                Single.just(ItemsAndNextPageSingle(emptyList(), null))
            },
            when (mode) {
                // The supporter check runs only for these two username-color modes, comparing my
                // public id with the streamer's. Every other mode, USERNAME_COLOR_ALL_OPTIONS
                // included, gets false.
                SubAndGiftModalView.Mode.USERNAME_COLOR, SubAndGiftModalView.Mode.USERNAME_COLOR_PURCHASED_ONLY -> {
                    presenter.loyalty.isSupporter(
                        myUserPublicId = myAccount.publicId,
                        theirUserPublicId = stream.userPublicId
                    )
                }
                else -> {
                    Single.just(false)
                }
            },
            CardDataZipper
        )
}

internal class RefreshCardMapper(val presenter: SubAndGiftModalPresenter, val overrideUserSubscribed: Boolean) : Function<Triple<Stream, Me, SubAndGiftModalView.Mode>, Flowable<SubAndGiftData>> {

    override fun apply(triple: Triple<Stream, Me, SubAndGiftModalView.Mode>): Flowable<SubAndGiftData> {
        val stream = triple.first
        val myAccount = triple.second
        val mode = triple.third
        // Balances and purchase availability are zipped into a Pair so that RefreshCardStage1 can
        // read them as first and second.
        return Single.zip(presenter.balances.get(), presenter.sparkleBlock.isPurchasingAvailable(), pairF())
                .flatMap(RefreshCardStage1(presenter, mode, myAccount, stream))
                .flatMap { quadruple: Quad<BalancesData, List<SparkleBlockData>, ItemsAndNextPageSingle<SparkleBlockPurchaseData>, Boolean> ->
                    val sparkleBlocksCb: () -> Unit = {
                        presenter.getSparklesClicked(quadruple.third.items, quadruple.second)
                    }
                    // The callback built above captures this Quad's incomplete purchases and
                    // blocks, so a click hands the presenter the data of this refresh.
                    when (mode) {
                        // Here the user counts as subscribed if either overrideUserSubscribed or
                        // stream.isUserSubscribed is true.
                        SubAndGiftModalView.Mode.SUB_AND_GIFT ->
                            presenter.makeDataSubAndGiftMode(stream, myAccount, overrideUserSubscribed || stream.isUserSubscribed, quadruple.first, quadruple.second, sparkleBlocksCb)
                        SubAndGiftModalView.Mode.STICKER ->
                            presenter.makeDataStickerMode(stream, quadruple.first, quadruple.second, sparkleBlocksCb)
                        // Only the username-color builder receives the mode and the supporter flag
                        // from the Quad.
                        SubAndGiftModalView.Mode.USERNAME_COLOR,
                        SubAndGiftModalView.Mode.USERNAME_COLOR_PURCHASED_ONLY,
                        SubAndGiftModalView.Mode.USERNAME_COLOR_ALL_OPTIONS ->
                            presenter.makeDataUsernameColorMode(stream, myAccount, quadruple.first, quadruple.second, mode, quadruple.fourth, sparkleBlocksCb)
                    }
                }
                .toFlowable()
    }
}
