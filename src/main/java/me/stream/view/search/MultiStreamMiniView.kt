/*
 * Binds a MultiStreamMini search result into a compact row with its title, an @ username, a
 * circular avatar and a live badge. Unlike the single-stream row, the title is used untrimmed and
 * no counts are shown. Clicks on the inner clickable frame report this view and the item to the
 * callback.
 */
package me.stream.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.MultiStreamMini
import me.stream.data.search.SearchResultItem
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.StringUtil
import me.stream.util.ViewHelper
import javax.inject.Inject

class MultiStreamMiniView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @Inject
    lateinit var requestManager: RequestManager

    private val avatarTransformation = CircleBitmapTransformation(context, -1, 0)

    init {
        if(!isInEditMode) {
            Injector.inject(context, this) }
    }

    fun setMultiStreamMini(multiStreamMini: MultiStreamMini, cb: (View, SearchResultItem) -> Unit) {

        findViewById<ThemedTextView>(R.id.title).text = multiStreamMini.title
        findViewById<ThemedTextView>(R.id.username).text = "@${multiStreamMini.username}"
        // A blank avatar clears the request and the bitmap, so an avatar from an earlier binding
        // is not kept.
        if (StringUtil.isBlank(multiStreamMini.avatar)) {
            Glide.clear(findViewById<ImageView>(R.id.avatar))
            findViewById<ImageView>(R.id.avatar).setImageBitmap(null)
        } else {
            requestManager.load(multiStreamMini.avatar)
                    .transform(avatarTransformation)
                    .into(findViewById<ImageView>(R.id.avatar))
        }

        // The listener is replaced on each call, so only the latest item is reported.
        findViewById<ThemedFrameLayout>(R.id.clickable).setOnClickListener {
            cb(this, multiStreamMini)
        }

        ViewHelper.show(findViewById<ImageView>(R.id.liveNow), multiStreamMini.isLive)
    }
}
