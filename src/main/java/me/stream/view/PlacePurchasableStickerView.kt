/*
 * Shows an overlay where the user drags a sticker image and then confirms or cancels its
 * placement. Touches move the sticker directly. On release, the touch point becomes fractions of
 * this view's size and goes to the presenter, which stores them and calls
 * setStickerPositionFromPresenter back. That call turns the fractions into pixels, centres the
 * sticker there and fades in the confirm buttons beside it. The presenter is taken on attach and
 * dropped on detach.
 */
package me.stream.view

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.placements.PurchasableSticker
import me.stream.svg.SvgRequestBuilder
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.util.measureUnspecified

class PlacePurchasableStickerView(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    @Inject lateinit var presenter: PlacePurchasableStickerPresenter
    @Inject lateinit var svgRequestBuilder: SvgRequestBuilder

    private var stickerConfirmAnimator: ViewPropertyAnimator? = null
    /**
     * Side of the square sticker in pixels, a tenth of this view's width; used to place the
     * confirm buttons relative to the sticker.
     */
    private var stickerSide = 0

    private val layoutChangeListener = OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
            // Any change of bounds recomputes the side and reapplies the stored fractional
            // position, so the sticker keeps its relative place; a width of 1080 gives a side of
            // 108. Only the field changes here, not the sticker's layout size.
            stickerSide = ((right - left) / 10f).toInt()
            presenter.resetPositionAfterLayoutChange()
        }
    }

    init {
        // Editor previews skip injection, so the presenter calls on attach and detach check the
        // same flag.
        if (!isInEditMode) Injector.inject(context, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) presenter.takeView(this)
        if (!isInEditMode) addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) presenter.dropView(this)
        removeOnLayoutChangeListener(layoutChangeListener)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<ThemedFrameLayout>(R.id.confirm).setOnClickListener { presenter.confirm() }
        findViewById<ThemedFrameLayout>(R.id.cancel).setOnClickListener { presenter.cancel() }
    }

    /**
     * Called once the SVG has loaded; sets the sticker's layout size to a tenth of the current
     * width, for example 108 by 108 on a 1080-pixel-wide view.
     */
    private fun updateStickerSide() {
        stickerSide = (width / 10f).toInt()
        val stickerView = findViewById<ImageView>(R.id.sticker)
        stickerView.layoutParams.apply {
            height = stickerSide
            width = stickerSide
        }
        stickerView.requestLayout()
    }

    fun setPurchasableSticker(targetUserPublicId: String, purchasableSticker: PurchasableSticker) {
        // The presenter resets the position to the centre before the image starts loading.
        presenter.setPurchasableSticker(targetUserPublicId, purchasableSticker)

        // Returning false from both listener methods lets Glide go on to set the result on the
        // target as usual.
        svgRequestBuilder.get(object : RequestListener<Uri, PictureDrawable> {
            override fun onResourceReady(resource: PictureDrawable?, model: Uri?, target: Target<PictureDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                updateStickerSide()
                return false
            }

            override fun onException(e: Exception?, model: Uri?, target: Target<PictureDrawable>?, isFirstResource: Boolean): Boolean = false
        })
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .load(Uri.parse(purchasableSticker.svgUrl))
                .into(findViewById<ImageView>(R.id.sticker))
    }

    fun setStickerPositionFromPresenter(x: Float, y: Float) {
        // Posted so it runs after pending layout, when this view's and the sticker's sizes are
        // known.
        post {
            val position = PointF().apply { percentToViewPosition(x, y, this) }
            findViewById<ImageView>(R.id.sticker)!!.apply {
                setX(position.x)
                setY(position.y)
            }

            showStickerConfirmContainer()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when {
            // On press the sticker jumps to centre on the finger, and the buttons fade out until
            // release.
            event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_DOWN -> {
                findViewById<ImageView>(R.id.sticker).apply {
                    setX(event.x - width / 2f)
                    setY(event.y - height / 2f)
                }

                hideStickerConfirmContainer()

                return true
            }
            event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_MOVE -> {
                findViewById<ImageView>(R.id.sticker).apply {
                    setX(event.x - width / 2f)
                    setY(event.y - height / 2f)
                }

                return true
            }
            // On release or cancel the finger point becomes fractions, for example x 540 on a
            // width of 1080 gives 0.5. The presenter stores them and calls back, which recentres
            // the sticker and shows the buttons.
            event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP || event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_CANCEL -> {
                PointF().apply {
                    touchPositionToPercent(event.x, event.y, this)
                    presenter.setStickerPositionFromView(this.x, this.y)
                }

                return true
            }
            else -> {
                return super.onTouchEvent(event)
            }
        }
    }

    /**
     * Gives the top-left corner that centres the sticker on the point: width 1080, x 0.5 and
     * sticker width 108 give 540 - 54 = 486.
     */
    private fun percentToViewPosition(x: Float, y: Float, point: PointF) {
        point.apply {
            this.x = (width * x) - (findViewById<ImageView>(R.id.sticker).width / 2.0f)
            this.y = (height * y) - (findViewById<ImageView>(R.id.sticker).height / 2.0f)
        }
    }

    /**
     * Divides the finger point by this view's size, the inverse of percentToViewPosition but
     * without the sticker's half-size offset.
     */
    private fun touchPositionToPercent(x: Float, y: Float, point: PointF) {
        point.apply {
            this.x = x / width
            this.y = y / height
        }
    }

    private fun showStickerConfirmContainer() {
        // Stops a running fade so that it does not compete with the new one.
        stickerConfirmAnimator?.cancel()

        val stickerX = findViewById<ImageView>(R.id.sticker).x
        val stickerY = findViewById<ImageView>(R.id.sticker).y

        val confirmContainerView = findViewById<LinearLayout>(R.id.stickerConfirmContainer)
        // Measured here so its natural size is known before it is positioned.
        confirmContainerView.measureUnspecified()
        val height = confirmContainerView.measuredHeight
        val width = confirmContainerView.measuredWidth

        // Place the buttons below the sticker, or above it when there is no room below
        if (stickerY + stickerSide + height > this.height) {
            confirmContainerView.y = stickerY - height
        } else {
            confirmContainerView.y = stickerY + stickerSide
        }

        // Centres the buttons on the sticker and clamps them inside this view: a sticker at x 0
        // with side 108 and buttons 300 wide gives 54 - 150 = -96, which is clamped to 0.
        confirmContainerView.x = Math.min(
                Math.max(
                        (stickerX + stickerSide / 2f) - width / 2f,
                        0f
                ),
                this.width - width.toFloat()
        )

        // Kept so that the next show or hide can cancel this fade.
        stickerConfirmAnimator = confirmContainerView.animate().apply {
            alpha(1f)
            start()
        }
    }

    private fun hideStickerConfirmContainer() {
        stickerConfirmAnimator?.cancel()

        stickerConfirmAnimator = findViewById<LinearLayout>(R.id.stickerConfirmContainer).animate().apply {
            alpha(0f)
            start()
        }
    }
}
