/*
 * Shows a video overlay that plays into a TextureView built on demand inside the texture wrapper,
 * next to an avatar, username, title, cast icon and ended or paused states. The injected presenter
 * is attached when the view joins a window and dropped when it leaves. The presenter gets a
 * Surface when the texture becomes available and null when it is destroyed. A subject hands the
 * first drawn TextureView to a main-thread subscriber made on attach, which fades it in. The other
 * methods swap the wrapper's content between a texture view, a play button and nothing, and size
 * the wrapper to the video's aspect ratio.
 */
package me.stream.view.vo

import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.player.VideoOverlay
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.util.StringUtil
import me.stream.util.ViewHelper

import org.slf4j.LoggerFactory

class VideoOverlayView(context: Context, attrs: AttributeSet?) : CoordinatorLayout(context, attrs) {
    private val logger = LoggerFactory.getLogger(VideoOverlayView::class.java)
    /**
     * Gets one TextureView on its first frame and then completes. Being a PublishSubject it does
     * not replay, so only a subscriber present at that moment receives the view.
     */
    private val initTexture: PublishSubject<TextureView> = PublishSubject.create()

    init {
        // Layout preview skips injection, which leaves presenter and requestManager uninitialized,
        // so attach and detach check isInEditMode as well.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    @Inject
    lateinit var presenter: VideoOverlayPresenter
    @Inject
    lateinit var requestManager: RequestManager

    /**
     * Until setDisplayContent runs, a click does nothing.
     */
    private var onClickVideoFn: (() -> Unit) = {}
    /**
     * Starts out disposed, so the dispose calls in attach and detach do no harm before the first
     * subscription.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }

        presenter.takeView(this)

        // Dropping the earlier subscription first stops repeated attaches from stacking
        // subscribers.
        disposable.dispose()
        disposable = initTexture.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.animate().alpha(1f).start()
                }, {
                    logger.error("init fail {}", it.message, it)
                })
    }

    override fun onDetachedFromWindow() {
        // The fade-in subscription ends before the presenter lets go of this view.
        disposable.dispose()
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    fun initializeVideoSurface() {
        // Clears any earlier texture view or play button, so the wrapper holds one child.
        findViewById<FrameLayout>(R.id.textureViewWrapper).removeAllViews()
        val textureView = TextureView(context)
        // Local to each TextureView, so every new texture view handles its first frame once.
        var gotFirstFrame = false
        // Stays hidden until a frame has been drawn, then the subscriber set in onAttachedToWindow
        // fades it in, or it fades in directly once the subject has already completed.
        textureView.alpha = 0f
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {}

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
                presenter.setSurface(null)
                // Returning true lets the TextureView release the SurfaceTexture itself, after the
                // presenter has been told there is no surface.
                return true
            }

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // Each time the texture becomes available, the presenter gets a new Surface
                // wrapping it.
                presenter.setSurface(Surface(surface))
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
                if (!gotFirstFrame) {
                    gotFirstFrame = true
                    if (initTexture.hasComplete()) {
                        textureView.animate().alpha(1f).start()
                    } else {
                        initTexture.onNext(textureView)
                        initTexture.onComplete()
                    }
                }
            }
        }
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        findViewById<FrameLayout>(R.id.textureViewWrapper).addView(textureView, params)
    }

    fun showCastIcon(show: Boolean) {
        ViewHelper.show(findViewById<ImageView>(R.id.casting), show)
    }

    fun setDisplayContent(displayContent: VideoOverlay.DisplayContent) {
        findViewById<ThemedTextView>(R.id.username).text = displayContent.username
        // Trims leading and trailing characters whose code is at most a space, which covers
        // whitespace and control characters.
        findViewById<ThemedTextView>(R.id.title).text = displayContent.title.trim { it <= ' ' }

        // A blank avatar URL falls back to the bundled icon. Otherwise Glide caches the source
        // image and applies CircleBitmapTransformation with white and 1.
        if (StringUtil.isBlank(displayContent.avatarUrl)) {
            findViewById<ImageView>(R.id.avatar).setImageResource(R.mipmap.ic_full_fish)
        } else {
            requestManager.load(displayContent.avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(CircleBitmapTransformation(context, Color.WHITE, 1))
                    .into(findViewById<ImageView>(R.id.avatar))
        }
        // Captures this content's uri, so a later onClickVideo opens the video currently shown.
        onClickVideoFn = {
            presenter.onClickVideo(this, Uri.parse(displayContent.uri))
        }
    }

    fun onClickVideo() {
        onClickVideoFn()
    }

    fun showVideoEnded() {
        // Removing the texture view from the wrapper ends its surface, which the listener passes
        // to the presenter as null.
        findViewById<FrameLayout>(R.id.textureViewWrapper).removeAllViews()
        ViewHelper.show(findViewById<ThemedTextView>(R.id.videoEnded), true)
    }

    fun clearVideoEnded() {
        ViewHelper.show(findViewById<ThemedTextView>(R.id.videoEnded), false)
    }

    fun showVideoPaused() {
        findViewById<FrameLayout>(R.id.textureViewWrapper).removeAllViews()
        val view = ImageView(context)
        val dimensionPixelSize = view.resources.getDimensionPixelSize(R.dimen.playPausePadding)
        view.setImageResource(R.drawable.play_button_asis)
        view.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize)
        val dimensionPixelSide = resources.getDimensionPixelSize(R.dimen.playPauseSide)
        // The play button is a square of playPauseSide pixels, centred in the wrapper.
        findViewById<FrameLayout>(R.id.textureViewWrapper).addView(view, FrameLayout.LayoutParams(dimensionPixelSide, dimensionPixelSide).apply {
            gravity = Gravity.CENTER
        })
    }

    fun removeTextureView() {
        findViewById<FrameLayout>(R.id.textureViewWrapper).removeAllViews()
    }

    fun getWrapper(): View {
        return findViewById<LinearLayout>(R.id.wrapper)
    }

    fun getVideoOverlayWrapperTop(): Int {
        return findViewById<ThemedFrameLayout>(R.id.videoOverlayWrapper).top
    }

    /**
     * Example with a width of 320 px. A ratio of 4/3 gives a height of 240, which is above the 180
     * cap, so the size becomes 240x180. A ratio of 2 gives 160, which stays as 320x160.
     */
    fun setVideoAspectWHRatio(whRatio: Float) {
        var finalWidth = resources.getDimensionPixelSize(R.dimen.videoOverlayVideoWidth)
        val height = finalWidth / whRatio
        var finalHeight = height.toInt()
        // Height is capped at 16:9 of the width; the width then follows the ratio
        if (height > finalWidth * 9f / 16f) {
            finalHeight = (finalWidth * 9f / 16f).toInt()
            finalWidth = (finalHeight * whRatio).toInt()
        }
        // When the size is unchanged, returning here avoids asking for a new layout pass.
        if (findViewById<FrameLayout>(R.id.textureViewWrapper).layoutParams.width == finalWidth
                && findViewById<FrameLayout>(R.id.textureViewWrapper).layoutParams.height == finalHeight) {
            return // no change
        }
        findViewById<FrameLayout>(R.id.textureViewWrapper).layoutParams.width = finalWidth
        findViewById<FrameLayout>(R.id.textureViewWrapper).layoutParams.height = finalHeight
        findViewById<FrameLayout>(R.id.textureViewWrapper).requestLayout()
    }

}
