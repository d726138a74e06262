/*
 * Maps a list of purchasable stickers into StickerModeData for the modal, pairing them with the
 * stream, the balances and click handlers. The Get Sparkles button shows only when blocks are
 * available. A sticker click either raises the insufficient-funds prompt or closes the modal and
 * hands the sticker and the streamer's public id to the presenter's callback. The help action
 * shows sticker help, which hides itself when dismissed.
 */
package me.stream.screen.common.subandgift

import io.reactivex.functions.Function

import me.stream.data.placements.PurchasableSticker
import me.stream.data.profile.BalancesData
import me.stream.data.search.Stream

internal class StickerModeMapper(
    private val presenter: SubAndGiftModalPresenter,
    private val balanceSparkles: Long,
    private val stream: Stream,
    private val balanceUnicorns: Long,
    private val availableBlocks: List<Any>,
    private val showSparkleBlocksCb: () -> Unit
) : Function<List<PurchasableSticker>, StickerModeData> {

    /**
     * Balances are fixed when the mapper is built, so clicks check that snapshot; the unicorns
     * balance is always hidden.
     */
    override fun apply(t: List<PurchasableSticker>) =
        StickerModeData(
            stream = stream,
            sparklesBalance = balanceSparkles,
            unicornsBalance = balanceUnicorns,
            showUnicornsBalance = false,
            showGetSparklesButton = availableBlocks.isNotEmpty(),
            showSparkleBlocksCb = showSparkleBlocksCb,
            stickers = t,
            stickerCb = { sticker ->
                if (balanceSparkles < sticker.price) {
                    // Reached only when the price exceeds the balance; equal values, such as 50
                    // and 50, take the purchase branch.
                    presenter.showNonSufficient(BalancesData.Currency.SPARKLES)
                } else {
                    // The modal closes before the sticker click is reported.
                    presenter.callback.onCloseSubAndGiftModalClicked()
                    presenter.callback.onPurchasableStickerClicked(sticker, stream.userPublicId)
                }
            },
            showStickerHelpCb = {
                presenter.view.showStickerHelp {
                    presenter.view.hideStickerHelp()
                }
            }
        )
}
