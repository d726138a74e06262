/*
 * Shows a user's circular avatar, display name and username in a header, with a progress spinner
 * that stays visible from inflation until user data is set. The Glide request manager is injected
 * at construction except in the layout editor, so setUserDisplayData relies on a non-edit-mode
 * instance. setStream turns a Stream into the same user data and shows it the same way.
 */
package me.stream.screen.stream

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.Stream
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.screen.common.upm.UserDisplayData
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper

open class CommonModalHeaderView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs) {

    /**
     * These source sizes are passed to getAvatarUrl to choose the image size requested.
     * avatarViewSide is separate: it is the on-screen square the loaded bitmap is scaled to before
     * being cropped to a circle.
     */
    private val avatarSourceWidth = resources.getInteger(R.integer.home_screen_avatar_source_width_pixels)
    private val avatarSourceHeight = resources.getInteger(R.integer.home_screen_avatar_source_height_pixels)
    private val avatarViewSide = resources.getDimensionPixelSize(R.dimen.avatar_side)

    @Inject
    lateinit var glide: RequestManager

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), true)
    }

    fun setUserDisplayData(userDisplayData: UserDisplayData) {
        val avatarUrl = userDisplayData.getAvatarUrl(avatarSourceWidth, avatarSourceHeight)
        // With a null or empty URL, any pending Glide load is cleared and the bitmap removed, so
        // an avatar from an earlier call does not remain.
        if (!TextUtils.isEmpty(avatarUrl)) {
            glide.load(avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(avatarViewSide, avatarViewSide)
                    .centerCrop()
                    .transform(CircleBitmapTransformation(context, -1, 0))
                    .into(findViewById<ImageView>(R.id.avatar))
        } else {
            Glide.clear(findViewById<ImageView>(R.id.avatar))
            findViewById<ImageView>(R.id.avatar).setImageBitmap(null)
        }

        // Falls back to the username only when displayName is null. An empty displayName is shown
        // as it is.
        findViewById<ThemedTextView>(R.id.displayName).text = userDisplayData.displayName ?: userDisplayData.username
        findViewById<ThemedTextView>(R.id.username).text = userDisplayData.username
        // The spinner shown in onFinishInflate is hidden only here, after the avatar request and
        // both texts are set.
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), false)
    }

    fun setStream(stream: Stream) {
        setUserDisplayData(UserDisplayData.from(stream, false))
    }
}
