/*
 * Renders a paged strip of purchasable stickers for the modal, filled from a StickerModeData
 * value. setDisplayValue forwards to setupStickers only when stickers exist; that builds an
 * AutoGroupViewAdapter of view factories, attaches it to the pager and wires the help button. Each
 * factory inflates one sticker view and marks it affordable against the sparkle balance.
 */
package me.stream.screen.common.subandgift

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import me.stream.R
import me.stream.data.placements.PurchasableSticker
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.view.BaseMultiLineModalView
import me.stream.widget.AutoGroupViewAdapter
import me.stream.widget.AutoGroupViewPager

class SubAndGiftModalStickersView(
    context: Context,
    attrs: AttributeSet
) : ThemedFrameLayout(context, attrs),
    BaseMultiLineModalView.DisplaysValue<StickerModeData> {

    override fun setDisplayValue(displayValue: StickerModeData) {
        // With an empty list nothing is touched, so the pager keeps any adapter from an earlier
        // call and the help button gets no listener.
        if (displayValue.stickers.isNotEmpty()) {
            setupStickers(
                stickers = displayValue.stickers,
                stickerCb = displayValue.stickerCb,
                showStickerHelpCb = displayValue.showStickerHelpCb,
                sparkleBalance = displayValue.sparklesBalance
            )
        }
    }

    @SuppressLint("InflateParams")
    private fun setupStickers(
        stickers: List<PurchasableSticker>,
        stickerCb: (PurchasableSticker) -> Unit,
        showStickerHelpCb: () -> Unit,
        sparkleBalance: Long
    ) {
        val inflater = LayoutInflater.from(context)
        // Each page item is created lazily by the adapter
        val adapter = AutoGroupViewAdapter(
            stickers.map { sticker ->
                { inflateSticker(inflater, sticker, sparkleBalance, stickerCb) }
            }
        )
        // Each call replaces the pager's adapter, so a later value fully swaps the shown stickers.
        findViewById<AutoGroupViewPager>(R.id.pager)
            .autoGroupViewAdapter = adapter

        findViewById<FrameLayout>(R.id.help).setOnClickListener { showStickerHelpCb() }
    }

    @SuppressLint("InflateParams")
    private fun inflateSticker(
        inflater: LayoutInflater,
        sticker: PurchasableSticker,
        sparklesBalance: Long,
        cb: (PurchasableSticker) -> Unit
    ): SubAndGiftModalStickerView {
        // Inflated with no parent, so the layout's root must be a SubAndGiftModalStickerView or
        // the cast throws ClassCastException.
        val stickerView = inflater.inflate(
            R.layout.sub_and_gift_modal_sticker, null, false
        ) as SubAndGiftModalStickerView
        // Affordable when the price is at most the balance, e.g. price 50 with balance 50 is
        // affordable, price 51 is not.
        stickerView.setSticker(sticker, sticker.price <= sparklesBalance, cb)
        return stickerView
    }
}
