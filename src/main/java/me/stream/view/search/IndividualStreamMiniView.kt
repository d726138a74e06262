/*
 * Binds a Stream search result into a compact row: trimmed title, username with an @ prefix,
 * circular avatar, viewer and follower counts with pluralized labels, and a live badge. Clicks on
 * the inner clickable frame call the supplied callback with this view and the stream, and each
 * setStream call replaces the previous listener.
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
import me.stream.data.search.SearchResultItem
import me.stream.data.search.Stream
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import javax.inject.Inject

class IndividualStreamMiniView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @Inject
    lateinit var requestManager: RequestManager

    /**
     * A single transformation instance is reused for every avatar load into this view.
     */
    private val avatarTransformation = CircleBitmapTransformation(context, -1, 0)

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    fun setStream(stream: Stream, cb: (View, SearchResultItem) -> Unit) {

        // This predicate strips every leading and trailing character at or below the space code,
        // including control characters.
        findViewById<ThemedTextView>(R.id.title).text = stream.title.trim { it <= ' ' }
        findViewById<ThemedTextView>(R.id.username).text = "@${stream.username}"
        // A null or blank URL clears the pending request and the bitmap, so an avatar from an
        // earlier binding is not left showing.
        if (stream.streamImages.avatarUrl.isNullOrBlank()) {
            Glide.clear(findViewById<ImageView>(R.id.avatar))
            findViewById<ImageView>(R.id.avatar).setImageBitmap(null)
        } else {
            requestManager.load(stream.streamImages.avatarUrl)
                    .transform(avatarTransformation)
                    .into(findViewById<ImageView>(R.id.avatar))
        }

        // The formatted count fills the string, while the raw count, converted with toInt(), only
        // picks the plural form; a raw 1 selects the "one" quantity.
        findViewById<ThemedTextView>(R.id.viewers).text = resources.getString(
                R.string.viewersCount,
                stream.stats.humanViewers,
                resources.getQuantityString(R.plurals.viewersPlural, stream.stats.rawViewers.toInt()))

        findViewById<ThemedTextView>(R.id.followers).text = resources.getString(
                R.string.followersCount,
                stream.stats.humanFollowers,
                resources.getQuantityString(R.plurals.followersPlural, stream.stats.rawFollowers.toInt()))

        ViewHelper.show(findViewById<ImageView>(R.id.liveNow), stream.isActive)

        findViewById<ThemedFrameLayout>(R.id.clickable).setOnClickListener {
            cb(this, stream)
        }
    }
}
