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

/**
 * Turns a (stream, account, mode) triple into the modal's data, emitted as a one-item Flowable.
 */
internal class RefreshCardMapper(val presenter: SubAndGiftModalPresenter, val overrideUserSubscribed: Boolean) : Function<Triple<Stream, Me, SubAndGiftModalView.Mode>, Flowable<SubAndGiftData>> {

    override fun apply(triple: Triple<Stream, Me, SubAndGiftModalView.Mode>): Flowable<SubAndGiftData> {
        val stream = triple.first
        val myAccount = triple.second
        val mode = triple.third
        // Balances and purchase availability load in parallel. If either fails, the whole refresh
        // fails.
        return Single.zip(presenter.balances.get(), presenter.sparkleBlock.isPurchasingAvailable(), pairF())
                .flatMap(RefreshCardStage1(this, mode, myAccount, stream))
                .flatMap { quadruple: Quad<BalancesData, List<SparkleBlockData>, ItemsAndNextPageSingle<SparkleBlockPurchaseData>, Boolean> ->
                    val sparkleBlocksCb: () -> Unit = {
                        presenter.getSparklesClicked(quadruple.third.items, quadruple.second)
                    }
                    // This when must cover every Mode, so a new mode needs a branch here.
                    when (mode) {
                        SubAndGiftModalView.Mode.SUB_AND_GIFT ->
                            presenter.makeDataSubAndGiftMode(stream, myAccount, overrideUserSubscribed || stream.isUserSubscribed, quadruple.first, quadruple.second, sparkleBlocksCb)
                        SubAndGiftModalView.Mode.STICKER ->
                            presenter.makeDataStickerMode(stream, quadruple.first, quadruple.second, sparkleBlocksCb)
                        SubAndGiftModalView.Mode.USERNAME_COLOR,
                        SubAndGiftModalView.Mode.USERNAME_COLOR_PURCHASED_ONLY,
                        SubAndGiftModalView.Mode.USERNAME_COLOR_ALL_OPTIONS ->
                            presenter.makeDataUsernameColorMode(stream, myAccount, quadruple.first, quadruple.second, mode, quadruple.fourth, sparkleBlocksCb)
                    }
                }
                .toFlowable()
    }
}
