/*
 * Overlays stickers at positions given as fractions of this view's size and animates each one in
 * three phases: a bouncing scale-in for 300 ms, a hold for the sticker's duration, then an
 * accelerating slide down past the bottom over 2000 ms. The view registers with its injected
 * presenter on attach and leaves it on detach. It forwards polling, purchases and pause/resume
 * events to that presenter, which calls back into `addStickers`. Each child view is removed when
 * its animation ends or is cancelled. Name backgrounds cycle through two parallel colour arrays.
 */
package me.stream.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.placements.Sticker
import me.stream.util.SimpleAnimatorListener

class StickersView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), NeedsPauseResumeEvents {

    @Inject
    lateinit var presenter: StickersPresenter

    init {
        // Skips injection in layout preview, where `presenter` stays uninitialised; for the same
        // reason, every use of it below is guarded or only happens at runtime.
        if (!this.isInEditMode) {
            Injector.inject(context, this)
        }
    }

    private var usernameBgColorIndex = 0
    /**
     * Replaced by resource arrays in the init block below before any sticker is added.
     */
    private var stickerUsernameBgs = intArrayOf(0)
    private var stickerUsernameSecondaryBgs = intArrayOf(0)

    private val scaleInterpolator = BounceInterpolator()
    private val translateInterpolator = AccelerateInterpolator(2F)

    init {
        val res = resources
        stickerUsernameBgs = res.getIntArray(R.array.stickerUsernameBgs)
        // Indexed with the same counter as `stickerUsernameBgs`, so it needs at least as many
        // entries.
        stickerUsernameSecondaryBgs = res.getIntArray(R.array.stickerUsernameSecondaryBgs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            presenter.takeView(this)
        }
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            // Dropping before `super` lets the presenter dispose its poll and page subscriptions
            // while the view is still attached.
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    fun startPolling(userPublicId: String) {
        presenter.startPolling(userPublicId)
    }

    fun showPurchasedSticker(sticker: Sticker) {
        presenter.showPurchasedSticker(sticker)
    }

    fun addStickers(stickers: List<Sticker>) {
        // Every sticker in a batch gets a tenth of this view's width, for example 108 px on a 1080
        // px wide view.
        val size = width / 10
        for ((stickerIdx, sticker) in stickers.withIndex()) {
            val stickerUsernameBg = this.stickerUsernameBgs[this.usernameBgColorIndex]
            val stickerUsernameSecondaryBg = this.stickerUsernameSecondaryBgs[this.usernameBgColorIndex]
            // Advances round-robin and wraps to 0 after the last colour; with 3 colours,
            // successive stickers use 0, 1, 2, 0.
            this.usernameBgColorIndex = if (this.usernameBgColorIndex >= this.stickerUsernameBgs.size - 1) 0 else this.usernameBgColorIndex + 1

            val onScreenMs = sticker.durationSeconds.toFloat() * 1000
            val goingUpMs = 300F
            val recedingMs = 2000F
            // For a 5 s sticker, the total is 300 + 5000 + 2000 = 7300.
            val animationTimeMs = goingUpMs + onScreenMs + recedingMs
            val animator = ValueAnimator.ofFloat(0F, animationTimeMs)

            // Stickers in the lowest fifth of the view are flagged as bottom stickers for
            // `setSticker`.
            val bottom = sticker.y > 0.8F

            val stickerView = LayoutInflater.from(context).inflate(R.layout.sticker, this, false) as StickerView
            // The animator starts only when the StickerView invokes this callback, posted to the
            // message queue rather than run inline.
            stickerView.setSticker(sticker, size, stickerUsernameBg, stickerUsernameSecondaryBg, bottom) {
                post {
                    animator.start()
                }
            }

            animator.addUpdateListener { animation ->
                val time = animation.animatedValue as Float
                // Centres the sticker on its relative point using its measured size; this is
                // recomputed on every frame, so it follows size changes.
                stickerView.x = sticker.x * width - (stickerView.measuredWidth / 2)
                val yBase = (sticker.y * height) - (stickerView.measuredHeight / 2)
                // The animated value runs from 0 to `animationTimeMs` and is compared with the
                // phase boundaries in milliseconds.
                if (time <= goingUpMs) {
                    val transitionRatio = time / goingUpMs
                    val animVal = scaleInterpolator.getInterpolation(transitionRatio)
                    stickerView.scaleX = animVal
                    stickerView.scaleY = animVal
                } else if (time > goingUpMs + onScreenMs) {
                    val offRatio = (time - (goingUpMs + onScreenMs)) / recedingMs
                    val transitionRatio = translateInterpolator.getInterpolation(offRatio)
                    // Slides down by up to the view's height plus half the sticker's height; with
                    // height 1000 and measured height 100, the end point is `yBase + 1050`, off
                    // the bottom.
                    stickerView.y = yBase + ((height + (stickerView.measuredHeight / 2)) * transitionRatio)
                    stickerView.scaleX = 1F
                    stickerView.scaleY = 1F
                    // Returns early so the slid position is not reset to `yBase` below.
                    return@addUpdateListener
                } else {
                    stickerView.scaleX = 1F
                    stickerView.scaleY = 1F
                }
                stickerView.y = yBase
            }
            // Staggers a batch by 150 ms per index; this delay runs after the `start()` gated by
            // the load callback.
            animator.startDelay = 150L * stickerIdx
            animator.duration = animationTimeMs.toLong()
            animator.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animator: Animator?) {
                    // A cancel is followed by an end event, so the parent check stops the second
                    // callback from removing the view again.
                    if (stickerView.parent != null) {
                        removeView(stickerView)
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                    if (stickerView.parent != null) {
                        removeView(stickerView)
                    }
                }
            })

            // Starts at zero scale, so the sticker stays invisible until the first phase grows it.
            stickerView.scaleX = 0F
            stickerView.scaleY = 0F
            addView(stickerView)
        }
    }

    override fun onPause() {
        presenter.onPause()
    }

    override fun onResume() {
        presenter.onResume()
    }
}
