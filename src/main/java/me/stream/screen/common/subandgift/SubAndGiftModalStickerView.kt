/*
 * Frame layout that renders one purchasable sticker: its localized price, its SVG image, and a tap
 * target that passes the sticker to a callback. The injected SVG request builder is lateinit, so
 * it must be set before setSticker runs.
 */
package me.stream.screen.common.subandgift

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.text.NumberFormat

import javax.inject.Inject

import me.stream.R
import me.stream.data.placements.PurchasableSticker
import me.stream.svg.SvgRequestBuilder
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper

class SubAndGiftModalStickerView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs) {
    @Inject
    lateinit var svgRequestBuilder: SvgRequestBuilder

    fun setSticker(sticker: PurchasableSticker, affordable: Boolean, cb: (PurchasableSticker) -> Unit) {
        // Uses the default locale's number format. For example, 1500 becomes "1,500" in an English
        // locale.
        val formattedPrice = NumberFormat.getNumberInstance().format(sticker.price)
        findViewById<ThemedTextView>(R.id.price).text = formattedPrice
        findViewById<ThemedTextView>(R.id.priceCannotAfford).text = formattedPrice
        // The image is loaded from the sticker's SVG URL with the SOURCE disk cache strategy.
        svgRequestBuilder.get().diskCacheStrategy(DiskCacheStrategy.SOURCE).load(Uri.parse(sticker.svgUrl)).into(findViewById<ImageView>(R.id.stickerImageView))
        findViewById<ThemedLinearLayout>(R.id.clickable).setOnClickListener {
            cb(sticker)
        }
        // Exactly one of the two price labels is visible, chosen by affordable.
        ViewHelper.show(findViewById<ThemedTextView>(R.id.price), affordable)
        ViewHelper.show(findViewById<ThemedTextView>(R.id.priceCannotAfford), !affordable)
    }
}
