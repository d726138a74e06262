/*
 * An image view that loads one of six raw SVG balloon resources, plus a companion routine that
 * runs a balloon celebration over a FrameLayout. Setting balloonResourceId builds a resource URI
 * from the package name and the numeric id and loads it through the injected SVG request builder.
 * startCelebration shuffles the six resources and creates one balloon per resource, spaced evenly
 * across chatWidth. Each balloon gets its own ValueAnimator that moves it from above the
 * container's top edge to below its bottom edge while it rotates and drifts sideways. Each balloon
 * removes itself from the container when its animator ends or is cancelled.
 */
package me.stream.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.load.engine.DiskCacheStrategy

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.svg.SvgRequestBuilder
import me.stream.util.SimpleAnimatorListener

class BalloonView(
    context: Context
) : AppCompatImageView(context) {

    /**
     * The balloonResourceId setter uses this, so the setter needs injection to have run first.
     */
    @Inject lateinit var svgRequestBuilder: SvgRequestBuilder

    init {
        if(!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    // The setter only loads the SVG resource into this view
    var balloonResourceId: Int = R.raw.balloon_0
        set(value) {
            val uri = Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.packageName)
                .appendPath(value.toString())
                .build()

            // SOURCE caches the source data on disk, so later loads of the same balloon can skip
            // reading the resource again.
            svgRequestBuilder.get()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .load(uri)
                .into(this as ImageView)
        }

    companion object {

        fun startCelebration(containerView: FrameLayout, chatWidth: Int) {
            val viewResources = intArrayOf(
                R.raw.balloon_0,
                R.raw.balloon_1,
                R.raw.balloon_2,
                R.raw.balloon_3,
                R.raw.balloon_4,
                R.raw.balloon_5
            ).toMutableList()
            // Shuffling changes which balloon lands in which column each time.
            viewResources.shuffle()

            val balloonWidth = containerView.resources
                .getDimensionPixelSize(R.dimen.chat_sub_anniversary_balloon_width)
            val balloonHeight = containerView.resources
                .getDimensionPixelSize(R.dimen.chat_sub_anniversary_balloon_height)

            val translation0 = AccelerateInterpolator(0.45f)
            val translation1 = AccelerateInterpolator(0.55f)

            val viewCount = viewResources.size
            val spaceForViews = chatWidth * 1f
            // This simplifies to chatWidth / viewCount. For example, chatWidth 1200 with six
            // balloons gives 200 px, putting balloon i at 200·i.
            val spaceBetweenViews = balloonWidth * chatWidth.toFloat()
                .div(viewCount * balloonWidth)

            val containerRect = Rect()

            for(i in 0..viewCount - 1) {
                val balloonView = BalloonView(containerView.context).apply {
                    background = null // don't use image view background
                    balloonResourceId = viewResources[i]
                    translationX = (i * spaceBetweenViews)
                }
                containerView.addView(
                    balloonView,
                    FrameLayout.LayoutParams(balloonWidth, balloonHeight)
                )

                // Starts between one and two balloon heights above the top edge. For a height of
                // 100 that is -100 down to just above -200.
                val startingYTranslate = -balloonHeight.toFloat() - (Math.random() * balloonHeight).toFloat()
                // Math.random() is in [0, 1), so both rotations fall in (-12.5, 12.5] degrees.
                val startingRotation = (12.5 - Math.random() * 25).toFloat()
                val finalRotation = (12.5 - Math.random() * 25).toFloat()

                val thirdSpaceForViews = spaceForViews / 3f
                // Offsets fall within about half a third of the width either side. With chatWidth
                // 1200 the third is 400, so offsets lie in (-200, 200].
                val startingXTranslate = (thirdSpaceForViews / 2f - Math.random() * thirdSpaceForViews).toFloat()
                val finalXTranslate = (thirdSpaceForViews / 2f - Math.random() * thirdSpaceForViews).toFloat()

                ValueAnimator.ofFloat(0f, 1f).apply {
                    addListener(object : SimpleAnimatorListener() {
                        override fun onAnimationStart(animation: Animator) {
                            balloonView.translationY = startingYTranslate
                            balloonView.rotation = startingRotation
                            // These values only last until the first update. From then on the
                            // update listener places the balloon at its column plus the drift
                            // (final − starting), and the rotation starts from zero.
                            balloonView.translationX = startingXTranslate
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Removing the view on both end and cancel keeps finished balloons
                            // from piling up in the container.
                            containerView.removeView(balloonView)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            containerView.removeView(balloonView)
                        }
                    })

                    addUpdateListener { animation ->
                        val interpolation = animation.animatedValue as Float
                        // Even and odd balloons follow different curves, t^0.9 and t^1.1, so
                        // neighbours separate. At t = 0.5 these give about 0.536 and 0.467.
                        val movement =
                            if (i % 2 == 0) {
                                translation0.getInterpolation(interpolation)
                            } else {
                                translation1.getInterpolation(interpolation)
                            }
                        // The hit rect is read on every frame, so the travel follows the
                        // container's current height.
                        containerView.getHitRect(containerRect)
                        // Positive translationY moves the balloon down. The start is at most two
                        // heights above the top, so a travel of container height plus three
                        // heights ends at least one full balloon height below the bottom.
                        balloonView.translationY = startingYTranslate +
                            (containerRect.height() + balloonHeight * 3f) * movement // height of animation travel
                        balloonView.rotation = (finalRotation - startingRotation) * movement
                        balloonView.translationX = (i * spaceBetweenViews) + movement * (finalXTranslate - startingXTranslate)
                    }

                    // Balloon i lasts 15000 ms plus up to 250·i ms; for example, the sixth balloon
                    // (i = 5) lasts 15000–16250 ms.
                    duration = (15000 + Math.random() * 250 * i).toLong()
                }.start()
            }
        }
    }
}
