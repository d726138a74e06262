/*
 * Bundles what the sticker mode of the sub-and-gift modal needs: the shared stream, balance and
 * callback fields, plus the sticker list and callbacks for choosing a sticker or opening sticker
 * help.
 */
package me.stream.screen.common.subandgift

import me.stream.data.placements.PurchasableSticker
import me.stream.data.search.Stream

data class StickerModeData (
    override val stream: Stream,
    override val sparklesBalance: Long,
    override val unicornsBalance: Long,
    override val showUnicornsBalance: Boolean,
    override val showGetSparklesButton: Boolean,
    override val showSparkleBlocksCb: () -> Unit,
    val stickers: List<PurchasableSticker>,
    val stickerCb: (PurchasableSticker) -> Unit,
    val showStickerHelpCb: () -> Unit
) : SubAndGiftData()
