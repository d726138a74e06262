/*
 * Drives a floating broadcast overlay that switches between an idle state (faded, controls
 * disabled and hidden) and an active state (fully opaque, controls shown and enabled). A tap on
 * the preview or the show icon runs the expand path, which arms a delayed hide runnable. Any later
 * control tap restarts that delay, so the overlay collapses five seconds after the last
 * interaction. Control taps reach the rest of the app through activity intents or action
 * broadcasts. Callers outside the view push in stats, mute state, overlay position and preview
 * visibility.
 */
package me.stream.screen.broadcast.camera

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.core.content.res.ResourcesCompat

import me.stream.MainActivity
import me.stream.R
import me.stream.util.SimpleAnimatorListener
import me.stream.util.ViewHelper

@SuppressLint("ViewConstructor")
class BroadcastSystemOverlayView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    /**
     * Raised only while setMuteButtonState changes the toggle, so the change listener does not
     * send a mute broadcast back for a state the caller already knows.
     */
    private var disableListeners = false

    companion object {
        private const val ALPHA_ANIM_DURATION_MS = 300
        private const val PRESSED_ALPHA = 1f
        private const val DEFAULT_ALPHA = 0.7f
        private const val HIDE_TIME_MS = 5000
    }

    /**
     * Tracks whether hideButtonRunnable is queued, so it can be removed before being queued again
     * and does not pile up in the queue.
     */
    internal var hideButtonRunnablePosted = false

    /**
     * The collapse step: hides the button row, fades to DEFAULT_ALPHA, disables the three
     * controls, swaps the hide icon for the show icon and shrinks touchWrapper back to its content
     * height.
     */
    private val hideButtonRunnable = object : Runnable {
        override fun run() {
            ViewHelper.show(findViewById(R.id.buttons), false)
            clearAnimation()
            animate().alpha(DEFAULT_ALPHA).setDuration(ALPHA_ANIM_DURATION_MS.toLong())
                .setStartDelay(0).start()
            // Reverses the clickable state that resetHideButtonsTimeout sets while the overlay is
            // active.
            isClickable = false
            val items = arrayOf<View>(
                findViewById(R.id.toggleMute),
                findViewById(R.id.stopBroadcast),
                findViewById(R.id.toggleOverlayPosition)
            )
            items.forEach { it.isEnabled = false }
            ViewHelper.show(findViewById(R.id.touchAgainText), false)
            ViewHelper.show(findViewById(R.id.touchToShowOverlay), true)
            ViewHelper.show(findViewById(R.id.touchToHideOverlay), false)
            val layout = findViewById<FrameLayout>(R.id.touchWrapper)
            // Changing layoutParams in place does not trigger a new layout by itself, so the
            // requestLayout on the next line is needed for the height change to show.
            layout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            findViewById<FrameLayout>(R.id.touchWrapper).requestLayout()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Lets the preview texture be drawn without an opaque backing, so transparent areas show
        // what lies beneath.
        findViewById<TextureView>(R.id.textureView).isOpaque = false

        val items = arrayOf<View>(
            findViewById(R.id.toggleMute),
            findViewById(R.id.stopBroadcast),
            findViewById(R.id.toggleOverlayPosition)
        )
        // Controls start disabled and are enabled only when the fade-in in showButtons ends, so
        // taps during the fade do nothing.
        items.forEach { it.isEnabled = false }

        // The expand step. It fades to full alpha and enables the controls in onAnimationEnd. It
        // arms the hide timeout, shows the hint text and hide icon, and grows touchWrapper to the
        // dimension used for the preview height.
        val showButtons: (v: View?) -> Unit = {
            ViewHelper.show(findViewById(R.id.buttons), true)
            clearAnimation()
            animate().alpha(PRESSED_ALPHA).setDuration(ALPHA_ANIM_DURATION_MS.toLong())
                .setStartDelay(0).setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        val items = arrayOf<View>(
                            findViewById(R.id.toggleMute),
                            findViewById(R.id.stopBroadcast),
                            findViewById(R.id.toggleOverlayPosition)
                        )
                        items.forEach { it.isEnabled = true }
                    }
                }).start()
            resetHideButtonsTimeout()
            hideButtonRunnablePosted = true
            ViewHelper.show(findViewById(R.id.touchAgainText), true)
            ViewHelper.show(findViewById(R.id.touchToShowOverlay), false)
            ViewHelper.show(findViewById(R.id.touchToHideOverlay), true)
            val layout = findViewById<FrameLayout>(R.id.touchWrapper)
            layout.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.broadcastSystemOverlayTextureHeight)
            findViewById<FrameLayout>(R.id.touchWrapper).requestLayout()
        }

        findViewById<ImageView>(R.id.touchToShowOverlay).setOnClickListener {
            showButtons(it)
        }

        findViewById<ImageView>(R.id.touchToHideOverlay).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Removes any pending delayed hide before posting one to run right away, so the
                // collapse is not repeated five seconds later.
                if (hideButtonRunnablePosted) {
                    removeCallbacks(hideButtonRunnable)
                    hideButtonRunnablePosted = false
                }
                post(hideButtonRunnable)
            }

        })

        findViewById<TextureView>(R.id.textureView).setOnClickListener {
            showButtons(it)
        }

        findViewById<Button>(R.id.touchAgainText).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a Context
                // that is not an Activity.
                val intent = Intent(context, MainActivity::class.java)
                intent.action = "me.stream.RESUME_BROADCAST_SCREEN"
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                // Each control action restarts the countdown, so the overlay stays open while it
                // is being used.
                resetHideButtonsTimeout()
            }
        })

        alpha = DEFAULT_ALPHA

        findViewById<ImageButton>(R.id.toggleOverlayPosition).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // An intent with only an action and no target, so any registered receiver for that
                // action gets it.
                val intent = Intent()
                intent.action = "me.stream.ACTION_TOGGLE_OVERLAY_POSITION"
                v.context.sendBroadcast(intent)
                resetHideButtonsTimeout()
            }
        })

        findViewById<ImageButton>(R.id.stopBroadcast).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                val context: Context = v.context
                val intent = Intent(context, MainActivity::class.java)
                intent.action = "me.stream.STOP_BROADCAST"
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                v.context.startActivity(intent)
                resetHideButtonsTimeout()
            }
        })

        findViewById<ToggleButton>(R.id.toggleMute).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Skips the broadcast when the change comes from setMuteButtonState and not from a
                // tap.
                if (disableListeners) {
                    return
                }
                val intent = Intent()
                // Checked means muted: checking sends ACTION_MUTE and unchecking sends
                // ACTION_UNMUTE.
                intent.action =
                    if (isChecked) "me.stream.ACTION_MUTE" else "me.stream.ACTION_UNMUTE"
                buttonView.context.sendBroadcast(intent)
                resetHideButtonsTimeout()
            }
        })

        // Animates children as they appear or disappear, for example the button row shown or
        // hidden through ViewHelper.show. It uses the platform short animation time with no start
        // delay, so the layout change stays in step with the alpha fade.
        val layoutTransition = LayoutTransition()
        layoutTransition.setDuration(
            LayoutTransition.APPEARING,
            resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
        layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0)
        layoutTransition.setDuration(
            LayoutTransition.DISAPPEARING,
            resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
        layoutTransition.setStartDelay(LayoutTransition.DISAPPEARING, 0)
        setLayoutTransition(layoutTransition)

        // The dot animates only if its drawable is an AnimationDrawable; otherwise the cast yields
        // null and nothing starts.
        val animationDrawable = findViewById<ImageView>(R.id.tinyAnimatedDot).drawable
        (animationDrawable as? AnimationDrawable)?.start()

        // Queued and not run directly, so the idle state is applied on a later pass of the UI
        // thread's queue after inflation completes.
        post(hideButtonRunnable)
    }

    /**
     * Posts the update so it is safe to call from a non-UI thread. The text is set on the UI
     * thread, where view changes must happen.
     */
    fun setStats(stats: String) {
        post(object : Runnable {
            override fun run() {
                findViewById<TextView>(R.id.broadcastStats).text = stats
            }
        })
    }

    /**
     * Sets the toggle without sending a broadcast, because disableListeners is true during the
     * assignment. Calls are expected on the UI thread, where the listener runs synchronously.
     */
    fun setMuteButtonState(muted: Boolean) {
        disableListeners = true
        findViewById<ToggleButton>(R.id.toggleMute).isChecked = muted
        disableListeners = false
    }

    /**
     * Cancels any pending hide and schedules a new one HIDE_TIME_MS later. For example, a tap at 0
     * s schedules the hide for 5 s; another tap at 3 s moves it to 8 s.
     */
    internal fun resetHideButtonsTimeout() {
        if (hideButtonRunnablePosted) {
            removeCallbacks(hideButtonRunnable)
            hideButtonRunnablePosted = false
        }
        postDelayed(hideButtonRunnable, HIDE_TIME_MS.toLong())
        hideButtonRunnablePosted = true
        isClickable = true
    }

    fun setSurfaceTextureListener(listener: TextureView.SurfaceTextureListener?) {
        findViewById<TextureView>(R.id.textureView).surfaceTextureListener = listener
    }

    /**
     * Sets the arrow icon and child gravities for the overlay's position. For a bottom position,
     * the arrow points up, the touch icons and dot anchor to the bottom end, and the hint text
     * goes to the top center. The opposite applies for a top position. The casts assume each
     * child's params are this FrameLayout's LayoutParams.
     */
    fun setOverlayPosition(bottom: Boolean) {
        findViewById<ImageButton>(R.id.toggleOverlayPosition).setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, if (bottom) R.drawable.overlay_up_button else R.drawable.overlay_down_button,
                null
            )
        )
        if (bottom) {
            (findViewById<ImageView>(R.id.touchToShowOverlay).layoutParams as LayoutParams).gravity =
                Gravity.BOTTOM or Gravity.END
            (findViewById<ImageView>(R.id.touchToHideOverlay).layoutParams as LayoutParams).gravity =
                Gravity.BOTTOM or Gravity.END
            (findViewById<Button>(R.id.touchAgainText).layoutParams as LayoutParams).gravity =
                Gravity.TOP or Gravity.CENTER
            (findViewById<ImageView>(R.id.tinyAnimatedDot).layoutParams as LayoutParams).gravity =
                Gravity.BOTTOM or Gravity.END
        } else {
            (findViewById<ImageView>(R.id.touchToShowOverlay).layoutParams as LayoutParams).gravity =
                Gravity.TOP or Gravity.END
            (findViewById<ImageView>(R.id.touchToHideOverlay).layoutParams as LayoutParams).gravity =
                Gravity.TOP or Gravity.END
            (findViewById<Button>(R.id.touchAgainText).layoutParams as LayoutParams).gravity =
                Gravity.BOTTOM or Gravity.CENTER
            (findViewById<ImageView>(R.id.tinyAnimatedDot).layoutParams as LayoutParams).gravity =
                Gravity.TOP or Gravity.END
        }
        // Gravity is changed on the existing params objects, which does not request a layout, so
        // each child is relaid out here explicitly.
        findViewById<ImageView>(R.id.touchToShowOverlay).requestLayout()
        findViewById<ImageView>(R.id.touchToHideOverlay).requestLayout()
        findViewById<Button>(R.id.touchAgainText).requestLayout()
        findViewById<ImageView>(R.id.tinyAnimatedDot).requestLayout()
    }

    /**
     * GONE removes the preview from layout entirely instead of only hiding it.
     */
    fun showPreview(show: Boolean) {
        findViewById<TextureView>(R.id.textureView).visibility =
            if (show) View.VISIBLE else View.GONE
    }
}
