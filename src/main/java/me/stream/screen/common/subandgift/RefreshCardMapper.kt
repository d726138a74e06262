package me.stream.screen.common.subandgift

import io.reactivex.Single
import io.reactivex.functions.Function
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.profile.BalancesData
import me.stream.data.profile.Me
import me.stream.data.search.Stream
import me.stream.data.util.Quad
import me.stream.model.store.SparkleBlockData
import me.stream.model.store.SparkleBlockPurchaseData

internal class RefreshCardMapper(
    private val presenter: SubAndGiftModalPresenter,
    private val mode: SubAndGiftModalView.Mode,
    private val myAccount: Me,
    private val stream: Stream
) : Function<Pair<BalancesData, Boolean>,
    Single<Quad<BalancesData, List<SparkleBlockData>, ItemsAndNextPageSingle<SparkleBlockPurchaseData>, Boolean>>> {

    /**
     * pair.second gates both sparkle block calls. When it is false, an empty list and an empty
     * page with no next page stand in, so the zip still emits. Single.zip fails if any one source
     * fails.
     */
    override fun apply(pair: Pair<BalancesData, Boolean>) =
        Single.zip(
            Single.just(pair.first),
            if (pair.second) {
                presenter.sparkleBlock.blocksAvailableForPurchase()
            } else {
                Single.just(emptyList())
            },
            if (pair.second) {
                presenter.sparkleBlock.getIncompletePurchases()
            } else {
                Single.just(ItemsAndNextPageSingle(emptyList(), null))
            },
            when (mode) {
                SubAndGiftModalView.Mode.USERNAME_COLOR, SubAndGiftModalView.Mode.USERNAME_COLOR_PURCHASED_ONLY -> {
                    presenter.loyalty.isSupporter(
                        userPublicId = myAccount.publicId,
                        streamRPC = stream.userPublicId
                    )
                }
                else -> {
                    Single.just(false)
                }
            },
            CardDataZipper
        )
}
