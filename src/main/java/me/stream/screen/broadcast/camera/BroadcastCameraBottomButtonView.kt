/*
 * A slidable bar holds the start/stop button, the mute toggle and the switch-camera button for the
 * broadcast camera screen. onFinishInflate sets up fade animations on the two ViewAnimators and
 * draws the start and stop icons into bitmaps, and onAttachedToWindow runs the orientation layout
 * once. Callers attach actions through setCallbacks and setStartStopCallback and push state
 * through setMuteAudio and setSwitchCameraViewEnabled. The mute state is held only by which child
 * toggleMute displays, where 0 means unmuted and 1 means muted. In portrait the bar is a
 * full-width row at the bottom; in landscape it is a full-height column at the end edge.
 */
package me.stream.screen.broadcast.camera

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewAnimator

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import me.stream.R
import me.stream.theme.widget.ThemedImageView
import me.stream.util.changeGravity
import me.stream.util.changeMargins
import me.stream.util.changeWidthHeight
import me.stream.util.ViewHelper
import me.stream.widget.slidable.SlidableThemedLinearLayout

/**
 * Bottom button bar of the broadcast camera screen
 */
class BroadcastCameraBottomButtonView(context: Context, attrs: AttributeSet) : SlidableThemedLinearLayout(context, attrs) {
    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<ViewAnimator>(R.id.startStop).apply {
            // With first-view animation off, the initial child appears without fading. Only later
            // changes to displayedChild fade, over 200 ms each way.
            setAnimateFirstView(false)
            inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in).apply {
                duration = 200
            }
            outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out).apply {
                duration = 200
            }
        }
        findViewById<ViewAnimator>(R.id.toggleMute).apply {
            setAnimateFirstView(false)
            inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in).apply {
                duration = 200
            }
            outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out).apply {
                duration = 200
            }
        }

        // Draws the start icon on a 128x128 bitmap centred at 64: a white disc of radius 60, plus
        // half the 1px stroke, and a gray disc of radius 54 on top. That leaves a white ring about
        // 6px wide.
        run {
            val center = 64F
            val iconSize = 128
            val iconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
            Canvas(iconBitmap).let {
                // White outline ring
                it.drawCircle(center, center, 60F, Paint().apply {
                    style = Paint.Style.FILL_AND_STROKE
                    color = Color.WHITE
                    isAntiAlias = true
                    strokeWidth = 1F
                })
                it.drawCircle(center, center, 54F, Paint().apply {
                    color = Color.GRAY
                    isAntiAlias = true
                })
            }
            // Passing resources lets the drawable scale the bitmap to the screen density.
            val playDrawable = BitmapDrawable(resources, iconBitmap)
            findViewById<ImageView>(R.id.startStopPlay).setImageDrawable(playDrawable)
        }

        // Draws the stop icon with the same geometry as the start icon. Only the inner fill
        // differs, red instead of gray.
        run {
            val center = 64F
            val iconSize = 128
            val iconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
            Canvas(iconBitmap).let {
                // White outline ring
                it.drawCircle(center, center, 60F, Paint().apply {
                    style = Paint.Style.FILL_AND_STROKE
                    color = Color.WHITE
                    isAntiAlias = true
                    strokeWidth = 1F
                })
                it.drawCircle(center, center, 54F, Paint().apply {
                    color = Color.RED
                    isAntiAlias = true
                })
            }
            val stopDrawable = BitmapDrawable(resources, iconBitmap)
            findViewById<ImageView>(R.id.startStopStop).setImageDrawable(stopDrawable)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies the orientation layout on attach, since onConfigurationChanged only fires on
        // later changes. The parent's layoutParams must be CoordinatorLayout.LayoutParams, or the
        // casts below throw.
        onConfigurationChanged(resources.configuration)
    }

    /**
     * Sets global event listeners for this view
     * @param switchCameraCb Called when the user presses the switch camera button
     * @param toggleMuteCb Called when the user presses mute audio, the argument indicates the new state i.e. whether the audio is muted or not
     */
    fun setCallbacks(switchCameraCb: () -> Unit, toggleMuteCb: (isMuting: Boolean) -> Unit) {
        findViewById<ThemedImageView>(R.id.switchCamera).setOnClickListener {
            switchCameraCb()
        }
        findViewById<ViewAnimator>(R.id.toggleMute).apply {
            setOnClickListener {
                // Child 0 means audio is currently unmuted, so a click then reports true, a
                // request to mute. The listener does not switch the child itself; the displayed
                // state changes only when setMuteAudio is called.
                val nowMuting = this@BroadcastCameraBottomButtonView.findViewById<ViewAnimator>(R.id.toggleMute).displayedChild == 0
                toggleMuteCb(nowMuting)
            }
        }
    }

    /**
     * Each call replaces the previous click listener. The displayed child is changed only when it
     * differs from the requested one, so a repeated call causes no extra fade.
     */
    fun setStartStopCallback(cb: () -> Unit, showStartButton: Boolean) {
        findViewById<ViewAnimator>(R.id.startStop).apply {
            // Child 0 is the start button, child 1 the stop button
            if (displayedChild == 1 && showStartButton) {
                displayedChild = 0
            } else if (displayedChild == 0 && !showStartButton) {
                displayedChild = 1
            }
            setOnClickListener {
                cb()
            }
        }
    }

    fun setSwitchCameraViewEnabled(enabled: Boolean, visible: Boolean) {
        findViewById<ThemedImageView>(R.id.switchCamera).isEnabled = enabled
        // Enabled state and visibility are set independently, so the button can be shown while
        // disabled.
        ViewHelper.show(findViewById<ThemedImageView>(R.id.switchCamera), visible)
    }

    fun setMuteAudio(muted: Boolean) {
        findViewById<ViewAnimator>(R.id.toggleMute).displayedChild = if (muted) {
            1
        } else {
            0
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Any orientation other than landscape, including undefined, gets the portrait layout.
        val isPortrait = (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE)
        val firstLayoutDir = ViewCompat.getLayoutDirection(this)
        // Layout direction matters only for which side gets the landscape margin.
        val isRTL = (firstLayoutDir == ViewCompat.LAYOUT_DIRECTION_RTL)

        if (isPortrait) {
            var hasChanged = false
            if (orientation != VERTICAL) {
                orientation = VERTICAL
                hasChanged = true
            }
            val params = this.layoutParams as CoordinatorLayout.LayoutParams
            // The non-short-circuit `or` makes every change helper run even after hasChanged is
            // already true. With `||`, later params would be left unapplied.
            hasChanged = hasChanged or
                    params.changeGravity(Gravity.BOTTOM) or
                    params.changeWidthHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Requests layout only when something actually changed, so repeated calls with the
            // same configuration cost no layout pass.
            if (hasChanged) {
                requestLayout()
            }

            findViewById<LinearLayout>(R.id.bottomButtonsInner).apply {
                hasChanged = false
                if (orientation != LinearLayout.HORIZONTAL) {
                    orientation = LinearLayout.HORIZONTAL
                    hasChanged = true
                }
                val innerParams = this.layoutParams as LinearLayout.LayoutParams
                hasChanged = hasChanged or
                        innerParams.changeGravity(Gravity.CENTER) or
                        innerParams.changeWidthHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The helper call comes first, so it runs whatever hasChanged already holds. It
                // puts a top margin of 16 between the inner row and the outer bar.
                hasChanged = innerParams.changeMargins(0, 16, 0, 0) or hasChanged
                if (hasChanged) {
                    requestLayout()
                }
            }
        } else {
            // Landscape: the outer bar is pinned to the end edge, wraps its width and fills the
            // height. The inner container becomes a vertical column.
            var hasChanged = false
            if (orientation != HORIZONTAL) {
                orientation = HORIZONTAL
                hasChanged = true
            }
            val params = this.layoutParams as CoordinatorLayout.LayoutParams
            hasChanged = hasChanged or
                    params.changeGravity(Gravity.END) or
                    params.changeWidthHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (hasChanged) {
                requestLayout()
            }

            findViewById<LinearLayout>(R.id.bottomButtonsInner).apply {
                hasChanged = false
                if (orientation != LinearLayout.VERTICAL) {
                    orientation = LinearLayout.VERTICAL
                    hasChanged = true
                }
                val innerParams = this.layoutParams as LinearLayout.LayoutParams
                hasChanged = hasChanged or
                        innerParams.changeGravity(Gravity.CENTER) or
                        innerParams.changeWidthHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // The margin goes on the start side. LTR gives (16, 0, 0, 0), and RTL gives (0, 0,
                // 16, 0).
                hasChanged = if (isRTL) {
                    innerParams.changeMargins(0, 0, 16, 0) or hasChanged
                } else {
                    innerParams.changeMargins(16, 0, 0, 0) or hasChanged
                }
                // Same rule as in portrait: the inner container asks for layout only when an
                // orientation, gravity, size or margin was actually changed.
                if (hasChanged) {
                    requestLayout()
                }
            }
        }
    }
}
