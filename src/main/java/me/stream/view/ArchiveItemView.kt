/*
 * Binds an Archive to a list row: it fills the text fields, loads the optional avatar and the
 * thumbnail through Glide, and routes clicks to a caller-supplied callback. Dependencies are
 * injected in init, so requestManager is set before setArchive runs. Children are looked up by id
 * on every bind. Missing username or avatar views are skipped, so one class serves layouts with or
 * without them.
 */
package me.stream.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.Archive
import me.stream.data.search.SearchResultItem
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.widget.FixedAspectRatioImageView

class ArchiveItemView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs) {
    /**
     * Set by Injector in init. In edit mode it stays unset, so setArchive there would throw on
     * first access.
     */
    @Inject lateinit var requestManager: RequestManager

    /**
     * On-screen avatar side in pixels, used to override the decoded size. avatarWidth and
     * avatarHeight are what getAvatar receives.
     */
    private val avatarViewSide = resources.getDimensionPixelSize(R.dimen.avatar_side_medium)
    private val avatarTransformation = CircleBitmapTransformation(context, Color.WHITE, 0)
    private val thumbnailWidth = resources.getInteger(R.integer.archive_thumbnail_source_width_pixels)
    private val thumbnailHeight = resources.getInteger(R.integer.archive_thumbnail_source_height_pixels)
    private val avatarWidth = resources.getInteger(R.integer.small_avatar_source_width_pixels)
    private val avatarHeight = resources.getInteger(R.integer.small_avatar_source_height_pixels)

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    fun setArchive(
            archive: Archive,
            cb: (View, SearchResultItem) -> Unit) {
        findViewById<ThemedTextView>(R.id.title).text = archive.title
        findViewById<ThemedTextView>(R.id.meta).text = resources.getString(R.string.archiveStreamedDate, archive.uploadDateHuman)
        findViewById<ThemedTextView>(R.id.duration).text = archive.durationHuman
        findViewById<ThemedTextView>(R.id.totalViews).text = archive.viewsHuman
        // The nullable lookups make username and avatar optional children of the layout.
        if (findViewById<ThemedTextView?>(R.id.username) != null) {
            findViewById<ThemedTextView>(R.id.username).text = "@${archive.username}"
        }

        if (findViewById<ImageView?>(R.id.avatar) != null) {
            val url = archive.getAvatar(avatarWidth, avatarHeight)
            // Glide.clear cancels any request still bound to this reused view, so a late load from
            // an earlier archive cannot replace the fallback image.
            if (url.isNullOrBlank()) {
                Glide.clear(findViewById<ImageView>(R.id.avatar))
                findViewById<ImageView>(R.id.avatar).setImageResource(R.mipmap.ic_full_fish)
            } else {
                requestManager
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(avatarViewSide, avatarViewSide)
                        .fitCenter()
                        .transform(avatarTransformation)
                        .into(findViewById<ImageView>(R.id.avatar))
            }
        }

        // The thumbnail loads without a blank check. The placeholder shows while the request is
        // pending.
        requestManager
                .load(archive.getThumbnail(thumbnailWidth, thumbnailHeight))
                .placeholder(R.drawable.image_placeholder)
                .into(findViewById<FixedAspectRatioImageView>(R.id.thumb))

        // The listener is replaced on each bind, so the callback always receives the archive bound
        // last.
        findViewById<RoundedFrameLayout>(R.id.clickable).setOnClickListener {
            cb(this, archive)
        }
    }
}
