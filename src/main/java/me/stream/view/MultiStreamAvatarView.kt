/*
 * Shows a username and a circular avatar in a LinearLayout whose usernameView and avatar children
 * come from its layout. setUser sets the name text and either loads the avatar URL through the
 * injected Glide RequestManager or clears the image when there is no URL.
 */
package me.stream.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.util.ViewHelper

class MultiStreamAvatarView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    @Inject
    lateinit var requestManager: RequestManager

    /**
     * One value is used for both width and height, so the avatar is decoded as a square.
     */
    private val avatarViewSide = context.resources.getDimensionPixelSize(R.dimen.avatar_side)
    /**
     * Built once and shared by every load from this view.
     */
    private val avatarTransformation: BitmapTransformation = CircleBitmapTransformation(context, Color.WHITE, 2)

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    fun setUser(username: String, avatarUrl: String?) {
        ViewHelper.setText(findViewById<TextView>(R.id.usernameView), username)
        if (avatarUrl != null) {
            // The source image is cached on disk and decoded at the avatar size. It is
            // center-cropped to a square first and then made circular by the transformation.
            requestManager.load(avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(avatarViewSide, avatarViewSide)
                    .centerCrop()
                    .transform(avatarTransformation)
                    .into(findViewById<ImageView>(R.id.avatar))
        } else {
            // Cancels any load still in flight for this ImageView, so an earlier user's avatar
            // cannot arrive after the image is set to null.
            Glide.clear(findViewById<ImageView>(R.id.avatar))
            findViewById<ImageView>(R.id.avatar).setImageBitmap(null)
        }
    }
}
