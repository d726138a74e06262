/*
 * Binds a purchasable sticker to a themed row. Its price is formatted with the default locale,
 * shown after a sparkle icon, and its SVG preview is fetched through the injected
 * SvgRequestBuilder. setItem relies on the injection in init, because svgRequestBuilder is
 * lateinit and stays unset in edit mode.
 */
package me.stream.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.text.NumberFormat
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.placements.PurchasableSticker
import me.stream.svg.SvgRequestBuilder
import me.stream.theme.widget.ThemedLinearLayout

/**
 * a view showing an item for sale with a price and preview image.
 */
class PurchaseStickerItemView(context: Context, attrs: AttributeSet?) : ThemedLinearLayout(context, attrs) {
    @Inject
    lateinit var svgRequestBuilder: SvgRequestBuilder

    init {
        if (!isInEditMode) Injector.inject(context, this)
    }

    fun setItem(item: PurchasableSticker) {
        // getNumberInstance follows the default locale, so a price of 1200 shows as "1,200" under
        // an English locale.
        val nf: NumberFormat = NumberFormat.getNumberInstance()
        val price = nf.format(item.price)
        findViewById<TextView>(R.id.price).text = price
        // The sparkle drawable goes to the left of the price text, at its intrinsic size.
        findViewById<TextView>(R.id.price).setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(resources, R.drawable.sparkle_tiny_asis, null), null, null, null)

        // DiskCacheStrategy.SOURCE keeps the downloaded SVG source in the disk cache rather than
        // the transformed results.
        svgRequestBuilder.get()
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .load(Uri.parse(item.svgUrl))
            .into(findViewById<ImageView>(R.id.stickerImageView))
    }
}
