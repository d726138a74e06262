/*
 * Binds a Stream to a card layout showing the title, username, viewer count, circular avatar,
 * thumbnail and a row of topic buttons. setStream stores the stream and wires the card, the avatar
 * area and the topic buttons to caller-supplied click handlers. It then calls updateView, which
 * fills every child view from the stored stream, or blanks them when none is set. Image source
 * sizes and the avatar side are read from resources once at construction, and Glide is injected
 * outside edit mode. Setting widthOfParent recomputes how much horizontal room the topics view may
 * use.
 */
package me.stream.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.SearchResultItem
import me.stream.data.search.Stream
import me.stream.data.search.Topic
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.widget.FixedAspectRatioImageView

/**
 * The view for displaying a stream
 */
class IndividualStreamView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs) {

    @Inject
    lateinit var glide: RequestManager

    private var stream: Stream? = null

    /**
     * Any assignment, even of the same value, immediately pushes a new space limit into the topics
     * view.
     */
    var widthOfParent: Int = 0
        set(w) {
            field = w
            updateTopicsWidthOfParent()
        }

    /**
     * Passed to the stream's image URL getters to choose a source size, separate from the
     * on-screen size.
     */
    private val avatarSourceWidth: Int
    private val avatarSourceHeight: Int
    private val thumbnailSourceWidth: Int
    private val thumbnailSourceHeight: Int
    private val bannerSourceWidth: Int
    private val bannerSourceHeight: Int
    /**
     * Square side, in pixels, that avatar bitmaps are resized to before the circle transformation.
     */
    private val avatarViewSide: Int
    private val avatarTransformation: CircleBitmapTransformation

    init {
        this.avatarSourceWidth =
                resources.getInteger(R.integer.home_screen_avatar_source_width_pixels)
        this.avatarSourceHeight =
                resources.getInteger(R.integer.home_screen_avatar_source_height_pixels)
        this.thumbnailSourceWidth =
                resources.getInteger(R.integer.home_screen_thumbnail_source_width_pixels)
        this.thumbnailSourceHeight =
                resources.getInteger(R.integer.home_screen_thumbnail_source_height_pixels)
        this.bannerSourceWidth =
                resources.getInteger(R.integer.channel_banner_source_width_pixels)
        this.bannerSourceHeight =
                resources.getInteger(R.integer.channel_banner_source_height_pixels)

        this.avatarViewSide =
                resources.getDimensionPixelSize(R.dimen.avatar_side_medium)

        this.avatarTransformation = CircleBitmapTransformation(context, Color.WHITE, 0)

        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    fun setStream(stream: Stream,
                  cb: (View, SearchResultItem) -> Unit,
                  avatarCb: (View, SearchResultItem) -> Unit,
                  topicCb: (View, Topic) -> Unit) {
        this.stream = stream

        // Falls back to the whole view when the layout has no clickable child, so the card still
        // gets the click handler.
        val clickable = findViewById<RoundedFrameLayout>(R.id.clickable)
        (clickable ?: this).setOnClickListener { cb(this@IndividualStreamView, stream) }

        val topicsView = findViewById<TopicsView>(R.id.topics)
        topicsView.topicButtonOnClickListener = { topic ->
            topicCb(this@IndividualStreamView, topic)
        }

        val showUserProfileModal = findViewById<LinearLayout>(R.id.showUserProfileModal)
        // Taps on the avatar area go to avatarCb rather than to the card handler.
        showUserProfileModal.setOnClickListener {
            avatarCb(this@IndividualStreamView, stream)
        }

        updateView()
    }

    private fun updateView() {
        val stream = this.stream

        // With no stream, each view is blanked; Glide.clear cancels any pending load first so that
        // a late result cannot refill the image.
        if (stream == null) {
            ViewHelper.setText(findViewById<ThemedTextView>(R.id.title), null)
            ViewHelper.setText(findViewById<ThemedTextView>(R.id.username), null)
            ViewHelper.setText(findViewById<ThemedTextView>(R.id.viewers), null)
            Glide.clear(findViewById<ImageView>(R.id.avatar))
            Glide.clear(findViewById<FixedAspectRatioImageView>(R.id.thumb))
            findViewById<ImageView>(R.id.avatar).setImageBitmap(null)
            findViewById<FixedAspectRatioImageView>(R.id.thumb).setImageBitmap(null)
            findViewById<TopicsView>(R.id.topics)?.let { ViewHelper.show(it, false) }

            return
        }

        // A blank or whitespace-only title falls back to the displayNameIsLive string built from
        // the display name.
        val trimmedTitle = stream.title.trim()
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.title),
                if (!TextUtils.isEmpty(trimmedTitle)) {
                    trimmedTitle
                } else {
                    resources.getString(R.string.displayNameIsLive, stream.displayName)
                })
        ViewHelper.setText(findViewById<ThemedTextView>(R.id.username), stream.username)

        val avatarUrl = stream.streamImages.getAvatarUrl(avatarSourceWidth, avatarSourceHeight)
        if (!TextUtils.isEmpty(avatarUrl)) {
            // The avatar is loaded at an avatarViewSide square, with the original download cached
            // on disk, and is then cropped to a circle.
            glide.load(avatarUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(avatarViewSide, avatarViewSide).fitCenter()
                    .transform(avatarTransformation)
                    .into(findViewById<ImageView>(R.id.avatar))
        } else {
            // With no avatar URL, any earlier request for this view is cancelled and the image is
            // emptied.
            Glide.clear(findViewById<ImageView>(R.id.avatar))
            findViewById<ImageView>(R.id.avatar).setImageBitmap(null)
        }

        // Only live streams show a thumbnail; offline ones get a fixed offline image that is kept
        // out of the memory cache.
        if (stream.isActive) {
            val thumbUrl =
                    stream.streamImages.getThumbnailUrl(thumbnailSourceWidth, thumbnailSourceHeight)
            if (!TextUtils.isEmpty(thumbUrl)) {
                glide.load(thumbUrl)
                        .placeholder(R.drawable.image_placeholder)
                        .centerCrop()
                        .into(findViewById<FixedAspectRatioImageView>(R.id.thumb))
            } else {
                Glide.clear(findViewById<FixedAspectRatioImageView>(R.id.thumb))
                findViewById<FixedAspectRatioImageView>(R.id.thumb).setImageBitmap(null)
            }
        } else {
            glide.load(R.drawable.offline_large_asis)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .into(findViewById<FixedAspectRatioImageView>(R.id.thumb))
        }

        ViewHelper.setText(findViewById<ThemedTextView>(R.id.viewers), stream.stats.humanViewers)

        // The layout may lack a topics view; when present, it is hidden for an empty topic list
        // and otherwise filled and shown.
        findViewById<TopicsView>(R.id.topics)?.let {
            if (stream.topics.isEmpty()) {
                ViewHelper.show(it, false)
            } else {
                it.topics = stream.topics
                ViewHelper.show(it, true)
            }
        }
    }

    private fun updateTopicsWidthOfParent() {
        // The parent's margins count only when that parent is a ViewGroup with margin layout
        // params; otherwise they stay 0.
        var parentHorizontalMargins = 0

        val parent = findViewById<TopicsView>(R.id.topics).parent
        if (parent is ViewGroup) {
            val layoutParams = parent.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                parentHorizontalMargins = layoutParams.leftMargin + layoutParams.rightMargin
            }
        }

        var ownHorizontalMargins = 0

        val ownLayoutParams = findViewById<TopicsView>(R.id.topics).layoutParams
        if (ownLayoutParams is ViewGroup.MarginLayoutParams) {
            ownHorizontalMargins = ownLayoutParams.leftMargin + ownLayoutParams.rightMargin
        }

        // Example: a widthOfParent of 1080 with parent margins of 16+16 and own margins of 8+8
        // gives 1080 - (32 + 16) = 1032 pixels of allowed space.
        findViewById<TopicsView>(R.id.topics)?.allowedHorizontalSpace = widthOfParent - (parentHorizontalMargins + ownHorizontalMargins)
    }
}
