/*
 * One row of the multi-stream list. It shows a multi-stream's title, viewer text, stream count and
 * owner username, plus the owner's avatar drawn as a circle. Avatar source and view sizes are read
 * from resources once, at construction. The injected Glide RequestManager loads the avatar each
 * time setMultiStream binds a new item.
 */
package me.stream.screen.stream

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.MultiStream
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView

class MultiStreamModalListItemView(context: Context, attrs: AttributeSet): ThemedFrameLayout(context, attrs) {
    /**
     * Set by Injector.inject in init; setMultiStream needs it whenever an avatar URL exists.
     */
    @Inject lateinit var glide: RequestManager

    private val avatarSourceWidth = resources.getInteger(R.integer.home_screen_avatar_source_width_pixels)
    private val avatarSourceHeight = resources.getInteger(R.integer.home_screen_avatar_source_height_pixels)
    private val avatarViewSide = resources.getDimensionPixelSize(R.dimen.avatar_side_medium)
    private val avatarTransformation = CircleBitmapTransformation(context, -1, 0)

    init {
        Injector.inject(context, this)
    }

    fun setMultiStream(multiStream: MultiStream) {
        findViewById<ThemedTextView>(R.id.multiStreamTitle).text = multiStream.title
        findViewById<ThemedTextView>(R.id.multiStreamViewers).text = multiStream.viewersHuman
        // The members field shows the number of streams in the multi-stream.
        findViewById<ThemedTextView>(R.id.multiStreamMembers).text = "${multiStream.streams.size}"

        // Asks for an avatar sized to the source dimensions; a null result takes the run branch
        // and shows the placeholder.
        multiStream.getOwnerAvatar(avatarSourceWidth, avatarSourceHeight)?.let {
            // The image is decoded to a square avatarViewSide and centre-cropped, then the circle
            // transformation is applied.
            glide.load(it)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(avatarViewSide, avatarViewSide)
                    .centerCrop()
                    .transform(avatarTransformation)
                    .into(findViewById<ImageView>(R.id.multiStreamOwnerAvatar))
        } ?: run {
            // no avatar: cancel any pending load and show the placeholder
            Glide.clear(findViewById<ImageView>(R.id.multiStreamOwnerAvatar))
            findViewById<ImageView>(R.id.multiStreamOwnerAvatar).setImageResource(R.mipmap.ic_full_fish)
        }
        // Username is shown with an @ prefix, e.g. "@name".
        findViewById<ThemedTextView>(R.id.multiStreamOwnerUsername).text = "@${multiStream.ownerUsername}"
    }
}
