/*
 * Binds a search Stream to a card showing its title, username, round avatar and thumbnail, and
 * forwards taps on the card to a caller-supplied function. Source sizes for the avatar and
 * thumbnail URLs come from integer resources read once in init, together with a circle
 * transformation. setStream asks the stream's images for URLs of those sizes and loads them
 * through the injected Glide RequestManager. It clears each image when no URL is available.
 */
package me.stream.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.Stream
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.widget.FixedAspectRatioImageView

class SuggestedStreamView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs) {

    @Inject lateinit var glide: RequestManager

    /**
     * Passed to getAvatarUrl and getThumbnailUrl to choose the source image; the drawn size comes
     * from the layout and avatarViewSide.
     */
    private val avatarSourceWidth: Int
    private val avatarSourceHeight: Int
    private val thumbnailSourceWidth: Int
    private val thumbnailSourceHeight: Int

    /**
     * Square side that avatars are resized to through override.
     */
    private val avatarViewSide: Int = resources.getDimensionPixelSize(R.dimen.avatar_side_medium)
    private val avatarTransformation: CircleBitmapTransformation

    init {
        avatarSourceWidth = resources.getInteger(R.integer.home_screen_avatar_source_width_pixels)
        avatarSourceHeight = resources.getInteger(R.integer.home_screen_avatar_source_height_pixels)
        thumbnailSourceWidth = resources.getInteger(R.integer.home_screen_thumbnail_source_width_pixels)
        thumbnailSourceHeight = resources.getInteger(R.integer.home_screen_thumbnail_source_height_pixels)

        // Built once and shared by every avatar load.
        avatarTransformation = CircleBitmapTransformation(context, Color.WHITE, 0)

        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    fun setStream(stream: Stream, cb: (Stream) -> Unit) {
        when {
            // Trimming removes spaces and control characters, so a whitespace-only title falls
            // back to the displayNameIsLive string filled with the display name.
            !TextUtils.isEmpty(stream.title.trim { it <= ' ' }) -> ViewHelper.setText(findViewById<ThemedTextView>(R.id.title), stream.title.trim { it <= ' ' })
            else -> ViewHelper.setText(findViewById<ThemedTextView>(R.id.title), resources.getString(R.string.displayNameIsLive, stream.displayName))
        }

        ViewHelper.setText(findViewById<ThemedTextView>(R.id.username), stream.username)

        val avatarUrl = stream.streamImages.getAvatarUrl(avatarSourceWidth, avatarSourceHeight)
        when {
            !avatarUrl.isNullOrBlank() -> glide.load(avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(avatarViewSide, avatarViewSide)
                    .fitCenter()
                    .transform(avatarTransformation)
                    .into(findViewById<ImageView>(R.id.avatar))
            else -> {
                // Clearing cancels any pending load so a reused view does not later receive the
                // previous stream's avatar; the image is then blanked.
                Glide.clear(findViewById<ImageView>(R.id.avatar) as View)
                findViewById<ImageView>(R.id.avatar).setImageBitmap(null)
            }
        }

        val thumbnailUrl = stream.streamImages.getThumbnailUrl(thumbnailSourceWidth, thumbnailSourceHeight)
        when {
            // The placeholder shows until the thumbnail arrives; unlike the avatar, the thumbnail
            // is cropped to fill its view.
            !thumbnailUrl.isNullOrBlank() -> glide.load(thumbnailUrl)
                    .placeholder(R.drawable.image_placeholder)
                    .centerCrop()
                    .into(findViewById<FixedAspectRatioImageView>(R.id.thumb))
            else -> {
                Glide.clear(findViewById<FixedAspectRatioImageView>(R.id.thumb) as View)
                findViewById<FixedAspectRatioImageView>(R.id.thumb).setImageBitmap(null)
            }
        }

        // The listener is replaced on each bind, so a tap always reports the most recently bound
        // stream.
        findViewById<FrameLayout>(R.id.clickable).setOnClickListener { cb(stream) }
    }
}
