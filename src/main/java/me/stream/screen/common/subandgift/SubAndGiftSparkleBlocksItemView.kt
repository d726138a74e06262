/*
 * Fills one sparkle-block row from a SparkleBlockData. The coin count is shown with a suffix and
 * the cost is shown as given. The icon is loaded through the injected Glide RequestManager. A tap
 * on the clickable frame passes the block back to the caller. Child views are looked up by id on
 * every call, so the row must already be inflated from its layout.
 */
package me.stream.screen.common.subandgift

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.RequestManager

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.model.store.SparkleBlockData
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.withSuffix

class SubAndGiftSparkleBlocksItemView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs) {
    @Inject lateinit var requestManager: RequestManager

    init {
        // In the layout editor injection is skipped, so requestManager stays unset and
        // setSparkleBlockData would throw if called there.
        if (!isInEditMode) Injector.inject(context, this)
    }

    fun setSparkleBlockData(data: SparkleBlockData, cb: (SparkleBlockData) -> Unit) {
        findViewById<ThemedTextView>(R.id.sparkleAmount).text = data.coins.withSuffix()
        findViewById<ThemedTextView>(R.id.usdAmount).text = data.cost
        // If the image fails to load, Glide shows the ic_full_fish mipmap instead.
        requestManager
                .load(data.imageHref)
                .error(R.mipmap.ic_full_fish)
                .transform(CircleBitmapTransformation(context, Color.GRAY, 2))
                .into(findViewById<ImageView>(R.id.blockIcon))
        // Each call sets a new listener bound to this data, replacing the old one.
        findViewById<FrameLayout>(R.id.clickable).setOnClickListener { cb(data) }
    }
}
