/*
 * Shows one multi-stream card: title, viewer count, a preview image and a row of round avatars,
 * each with its own click callback. setMultiStream does all the work. It builds Avatar entries
 * from live streams and then offline users, compares them with the avatars kept from the previous
 * call, and inflates the avatar row again only when they differ. Images load through the injected
 * Glide RequestManager, so the injection in init must happen before setMultiStream runs. A null
 * multi-stream or stream list clears every child view and click listener instead.
 */
package me.stream.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.MultiStream
import me.stream.data.search.SearchResultItem
import me.stream.data.search.Stream
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.glideutilities.CircleDarkBitmapTransformation
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.replaceAll
import me.stream.util.ViewHelper
import me.stream.widget.FixedAspectRatioImageView

/**
 * The layout must supply children with ids title, viewers, avatars, thumb and clickable, because
 * each lookup casts the view found by id without a null check.
 */
class MultiStreamView(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs) {

    private var avatarsChanged = false


    @Inject
    lateinit var requestManager: RequestManager

    /**
     * These source sizes are only passed to the URL getters, while avatarViewSide is the pixel
     * size Glide decodes avatars to.
     */
    private val avatarSourceWidth = resources.getInteger(R.integer.home_screen_avatar_source_width_pixels)
    private val avatarSourceHeight = resources.getInteger(R.integer.home_screen_avatar_source_height_pixels)

    private val thumbnailSourceWidth = resources.getInteger(R.integer.home_screen_thumbnail_source_width_pixels)
    private val thumbnailSourceHeight = resources.getInteger(R.integer.home_screen_thumbnail_source_height_pixels)


    private val bannerSourceWidth = resources.getInteger(R.integer.channel_banner_source_width_pixels)
    private val bannerSourceHeight = resources.getInteger(R.integer.channel_banner_source_height_pixels)

    private val avatarViewSide = resources.getDimensionPixelSize(R.dimen.avatar_side_medium)

    /**
     * Live streamers get the plain circle crop and offline users the dark one; the choice is made
     * per avatar when it loads.
     */
    private val avatarTransformation: CircleBitmapTransformation = CircleBitmapTransformation(context, -0x1, 0)
    private val avatarOfflineTransformation: CircleDarkBitmapTransformation = CircleDarkBitmapTransformation(context, -0x1, 0)

    /**
     * Holds the avatars shown in the row, so a later call with an equal list can skip rebuilding
     * it.
     */
    private val avatarsList: MutableList<Avatar> = ArrayList()


    /**
     * In the layout editor preview the injector is skipped, so requestManager stays unset there.
     */
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }



    fun setMultiStream(
        multiStream: MultiStream?,
        cb: (View, SearchResultItem) -> Unit,
        avatarCb: (View, SearchResultItem) -> Unit
    ) {
        // This resets everything so a reused view shows no stale text, images or click targets.
        if (multiStream == null || multiStream.streams == null) {
            ViewHelper.setText(findViewById<View>(R.id.title) as ThemedTextView, null)
            ViewHelper.setText(findViewById<View>(R.id.viewers) as ThemedTextView, null)
            avatarsChanged = false
            this.avatarsList.clear()
            (findViewById<View>(R.id.avatars) as LinearLayout).removeAllViews()
            Glide.clear(findViewById<View>(R.id.thumb) as FixedAspectRatioImageView)
            (findViewById<View>(R.id.thumb) as FixedAspectRatioImageView).setImageBitmap(null)
            (findViewById<View>(R.id.clickable) as RoundedFrameLayout).setOnClickListener(null)
            (findViewById<View>(R.id.clickable) as RoundedFrameLayout).isClickable = false
            return
        }

        // Live streams come first, then offline users. For example, 2 streams and 1 offline user
        // give 3 avatars, and the last one uses the dark crop.
        val avatarsList = multiStream.streams!!.asSequence()
            .map { Avatar(it.streamImages.getAvatarUrl(avatarSourceWidth, avatarSourceHeight), it) }.toList() +
                multiStream.offlineUsers!!.asSequence()
                    .map { Avatar(it.getAvatarUrl(avatarSourceWidth, avatarSourceHeight), it) }.toList()


        // Rebuild the avatar row only when the new avatars differ from the shown ones
        avatarsChanged = avatarsList.size != this.avatarsList.size || avatarsList.indices.any { avatarsList[it] != this.avatarsList[it] }

        // The whole row is discarded and inflated again, with one button per avatar in list order.
        if (avatarsChanged) {
            val inflater = LayoutInflater.from(context)
            replaceAll(this.avatarsList, avatarsList)

            (findViewById<View>(R.id.avatars) as LinearLayout).removeAllViews()
            for (avatar in avatarsList) {
                val s = avatar.avatarUrl
                val streamOrUser = avatar.streamOrUser
                // attachToRoot is false, so the parent only supplies layout params and addView
                // below attaches the button.
                val layout = inflater.inflate(R.layout.avatar_button_round, (findViewById<View>(R.id.avatars) as LinearLayout), false)
                val avatarView = layout.findViewById<View>(R.id.avatar) as ImageView
                // An avatar without a URL cancels any Glide request on that view and shows no
                // image.
                if (s != null) {
                    requestManager
                        .load(s)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(avatarViewSide, avatarViewSide)
                        .fitCenter()
                        .transform(if (streamOrUser is Stream) avatarTransformation else avatarOfflineTransformation)
                        .into(avatarView)
                } else {
                    Glide.clear(avatarView)
                    avatarView.setImageBitmap(null)
                }
                // A click reports the stream or offline user behind that avatar, with this view as
                // the source.
                layout.setOnClickListener { avatarCb(this@MultiStreamView, streamOrUser) }
                (findViewById<View>(R.id.avatars) as LinearLayout).addView(layout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
            avatarsChanged = false
        }

        // An active multi-stream shows its live thumbnail; an inactive one shows the owner's
        // banner or, failing that, a bundled offline image.
        if (multiStream.active) {
            val thumbUrl = multiStream.getThumbnailUrl(thumbnailSourceWidth, thumbnailSourceHeight)
            if (thumbUrl != null) {
                requestManager.load(thumbUrl).placeholder(R.drawable.image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(findViewById<View>(R.id.thumb) as FixedAspectRatioImageView)
            } else {
                Glide.clear(findViewById<View>(R.id.thumb) as FixedAspectRatioImageView)
                (findViewById<View>(R.id.thumb) as FixedAspectRatioImageView).setImageBitmap(null)
            }
        } else {
            val bannerUrl = multiStream.getOwnerBannerUrl(bannerSourceWidth, bannerSourceHeight)
            if (bannerUrl != null) {
                requestManager.load(bannerUrl)
                    .placeholder(R.drawable.image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter()
                    .into(findViewById<View>(R.id.thumb) as FixedAspectRatioImageView)
            } else {
                // The bundled drawable skips the memory cache but is still fitted to the view.
                requestManager.load(R.drawable.offline_large_asis)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .into(findViewById<View>(R.id.thumb) as FixedAspectRatioImageView)
            }
        }
        ViewHelper.setText(findViewById<View>(R.id.viewers) as ThemedTextView, multiStream.viewersHuman)
        (findViewById<View>(R.id.clickable) as RoundedFrameLayout).setOnClickListener { cb(this@MultiStreamView, multiStream) }

        // A blank title falls back to a generated "is live" line.
        val title = multiStream.title
        if (title != null && !TextUtils.isEmpty(title)) {
            // Trimming drops leading and trailing characters up to and including space, which
            // covers whitespace and control characters.
            ViewHelper.setText(findViewById<View>(R.id.title) as ThemedTextView, title.trim { it <= ' ' }.toString())

        } else {
            // Without a title, list the names of the live streamers
            val b = StringBuilder()
            for (avatar in avatarsList) {
                val item = avatar.streamOrUser
                if (item is Stream) {
                    b.append(item.username).append(',')
                }
            }
            // For live streamers alice and bob, the buffer holds "alice,bob," and the last comma
            // is cut, giving "alice,bob". Offline users are skipped, and with no live streamers an
            // empty name is formatted.
            ViewHelper.setText(findViewById<View>(R.id.title) as ThemedTextView, resources.getString(R.string.displayNameIsLive, if (b.isEmpty()) "" else b.substring(0, b.length - 1)))
        }
    }

    /**
     * As a data class, Avatar compares equal when both the URL and the item are equal, which is
     * the comparison used to decide whether to rebuild.
     */
    data class Avatar(val avatarUrl: String?,
                      val streamOrUser: SearchResultItem)
}
