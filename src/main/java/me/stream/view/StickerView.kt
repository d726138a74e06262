/*
 * Lays out a sticker image with an optional speech-bubble label naming its buyer, placed above or
 * below the image. setSticker draws that label into a bitmap, sizes the square image view, then
 * loads the sticker's SVG through the injected SvgRequestBuilder. When the load finishes or fails,
 * the label fades out so it is gone by the end of the sticker's duration, and the caller's
 * callback runs. Injection happens in init and is skipped in the layout editor. There
 * svgRequestBuilder stays unset, and reading it in setSticker would throw.
 */
package me.stream.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.placements.Sticker
import me.stream.svg.SvgRequestBuilder
import me.stream.util.StringUtil
import me.stream.util.ViewHelper

class StickerView(context: Context, attrSet: AttributeSet?) : LinearLayout(context, attrSet) {

    @Inject
    lateinit var svgRequestBuilder: SvgRequestBuilder

    /**
     * Padding in raw pixels around the label text, not scaled by density: 30 across the width of
     * the bubble and 10 across its height.
     */
    val horizontalPadding: Float
    val verticalPadding: Float

    init {
        if (!isInEditMode)
            Injector.inject(context, this)

        horizontalPadding = 30f
        verticalPadding = 10f
    }

    /**
     * stickerSidePixels sets both sides of the image view, and above picks which label view gets
     * the bubble. cb runs from the image request's success or failure callback.
     */
    fun setSticker(sticker: Sticker, stickerSidePixels: Int, usernameBgColor: Int, usernameBgColorSecondary: Int, above: Boolean, cb: () -> Unit) {

        val resources = this.resources
        val density = resources.displayMetrics.density

        // A label is drawn only when the username is not blank, and its text is the username with
        // a leading @.
        var buyerUsername: String? = null
        if (!StringUtil.isBlank(sticker.buyerUsername)) {
            buyerUsername = "@" + sticker.buyerUsername
        }

        if (buyerUsername != null) {
            val paint = Paint(Paint.LINEAR_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.WHITE
            // 12 times the screen density, so the text size is 12 dp expressed in pixels.
            paint.textSize = 12f * density

            val bounds = Rect()
            paint.getTextBounds(buyerUsername, 0, buyerUsername.length, bounds)

            val w = (bounds.width() + horizontalPadding)
            val h = (bounds.height() + verticalPadding)

            // The bitmap is two label heights tall: one half holds the filled box, the other the
            // pointer toward the sticker. For text bounds of 100 by 20, w is 130, h is 30, and the
            // bitmap is 130 by 60.
            val b = Bitmap.createBitmap(w.toInt(), h.toInt() * 2, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(b)

            var paint2 = Paint(Paint.ANTI_ALIAS_FLAG)
            paint2.color = usernameBgColor
            paint2.style = Paint.Style.FILL

            // When above, the box fills the top half (y 0 to h); otherwise it fills the bottom
            // half (h to 2h).
            canvas.drawRect(0f, if (above) 0f else h, w, if (above) h else 2 * h, paint2)

            val trianglePath = Path()
            // The pointer starts at the box edge (y = h) and reaches into the empty half: down to
            // 1.4h and 1.8h when above, up to 0.6h and 0.2h when below.
            if (above) {
                trianglePath.moveTo(w * 0.25f, h * 1.4f)
                trianglePath.lineTo(w * 0.50f, h * 1.0f)
                trianglePath.lineTo(w * 0.75f, h * 1.8f)
            } else {
                trianglePath.moveTo(w * 0.25f, h * 0.6f)
                trianglePath.lineTo(w * 0.50f, h * 1.0f)
                trianglePath.lineTo(w * 0.75f, h * 0.2f)
            }
            trianglePath.close()

            canvas.drawPath(trianglePath, paint2)

            // A second triangle in the secondary colour runs from the right edge of the box to the
            // pointer's first corner, so it overlaps part of the pointer.
            paint2 = Paint(Paint.ANTI_ALIAS_FLAG)
            paint2.color = usernameBgColorSecondary
            paint2.style = Paint.Style.FILL

            val trianglePath2 = Path()
            if (above) {
                trianglePath2.moveTo(w * 1.0f, h * 1.0f)
                trianglePath2.lineTo(w * 0.25f, h * 1.4f)
                trianglePath2.lineTo(w * 0.25f, h * 1.0f)
            } else {
                trianglePath2.moveTo(w * 1.0f, h * 1.0f)
                trianglePath2.lineTo(w * 0.25f, h * 0.6f)
                trianglePath2.lineTo(w * 0.25f, h * 1.0f)
            }
            trianglePath2.close()

            canvas.drawPath(trianglePath2, paint2)

            // Text starts at x 15, half the horizontal padding. The baseline sits h - (text height
            // - verticalPadding)/2 below the top of the box, so with text height 20 and h 30 it is
            // at 25.
            canvas.drawText(buyerUsername, 0, buyerUsername.length, 0.5f * horizontalPadding, (if (above) 0f else h) + 1f * h - 0.5f * (bounds.height() - verticalPadding), paint)

            if (above) {
                // The other label view is given View.INVISIBLE instead of false.
                ViewHelper.show(findViewById<ImageView>(R.id.buyerUsernameViewAbove), true)
                ViewHelper.show(findViewById<ImageView>(R.id.buyerUsernameViewBelow), View.INVISIBLE)
                findViewById<ImageView>(R.id.buyerUsernameViewAbove).setImageBitmap(b)
            } else {
                ViewHelper.show(findViewById<ImageView>(R.id.buyerUsernameViewBelow), true)
                ViewHelper.show(findViewById<ImageView>(R.id.buyerUsernameViewAbove), View.INVISIBLE)
                findViewById<ImageView>(R.id.buyerUsernameViewBelow).setImageBitmap(b)
            }

            // Both label views get the bitmap's height whichever one shows it, and requestLayout
            // makes the new sizes apply.
            findViewById<ImageView>(R.id.buyerUsernameViewAbove).layoutParams.height = b.height
            findViewById<ImageView>(R.id.buyerUsernameViewBelow).layoutParams.height = b.height
            findViewById<ImageView>(R.id.buyerUsernameViewAbove).requestLayout()
            findViewById<ImageView>(R.id.buyerUsernameViewBelow).requestLayout()
        } else {
            ViewHelper.show(findViewById<ImageView>(R.id.buyerUsernameViewAbove), false)
            ViewHelper.show(findViewById<ImageView>(R.id.buyerUsernameViewBelow), false)
        }

        // Square box of stickerSidePixels. FIT_CENTER scales the SVG to fit inside it without
        // cropping and keeps its aspect ratio.
        findViewById<ImageView>(R.id.stickerImageView).layoutParams.width = stickerSidePixels
        findViewById<ImageView>(R.id.stickerImageView).layoutParams.height = stickerSidePixels
        findViewById<ImageView>(R.id.stickerImageView).requestLayout()
        findViewById<ImageView>(R.id.stickerImageView).scaleType = ImageView.ScaleType.FIT_CENTER

        svgRequestBuilder.get(object: RequestListener<Uri, PictureDrawable> {

            // The fade lasts 300 ms and starts 300 ms before the sticker's duration ends. With
            // durationSeconds 5, it starts at 4700 ms and ends at 5000 ms. Returning false lets
            // Glide pass the drawable on to the target as usual.
            override fun onResourceReady(resource: PictureDrawable?, model: Uri?, target: Target<PictureDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {

                findViewById<ImageView>(R.id.buyerUsernameViewAbove).animate().alpha(0f).setStartDelay(sticker.durationSeconds * 1_000L - 300L).setDuration(300L).start()
                findViewById<ImageView>(R.id.buyerUsernameViewBelow).animate().alpha(0f).setStartDelay(sticker.durationSeconds * 1_000L - 300L).setDuration(300L).start()

                cb()
                return false
            }

            // Failure takes the same path, so the label still fades and cb still runs. Returning
            // false leaves failure handling to the target.
            override fun onException(e: Exception?, model: Uri?, target: Target<PictureDrawable>?, isFirstResource: Boolean): Boolean {

                findViewById<ImageView>(R.id.buyerUsernameViewAbove).animate().alpha(0f).setStartDelay(sticker.durationSeconds * 1_000L - 300L).setDuration(300L).start()
                findViewById<ImageView>(R.id.buyerUsernameViewBelow).animate().alpha(0f).setStartDelay(sticker.durationSeconds * 1_000L - 300L).setDuration(300L).start()

                cb()
                return false
            }

        })
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .load(Uri.parse(sticker.svgUrl))
                .into(findViewById<ImageView>(R.id.stickerImageView))
    }
}
