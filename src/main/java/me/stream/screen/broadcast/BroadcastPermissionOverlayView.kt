/*
 * Lays out a full-screen permission overlay whose text block and button row are sized from the
 * parent's dimensions. It also cuts the text block's on-screen rect out of the
 * FancyShapeBackgroundView. Positions are computed on attach from the parent's size, and again
 * whenever this view's own bounds change, posted to run after the current layout pass. Callers
 * wire the close, camera and microphone actions through setCloseCallback and enableButtons, and
 * pass a value to the background through state.
 */
package me.stream.screen.broadcast

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedImageView
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.util.getMarginLayoutParams
import me.stream.util.ViewHelper
import me.stream.widget.FancyShapeBackgroundView

class BroadcastPermissionOverlayView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs), View.OnLayoutChangeListener {

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) {
            return
        }

        val parent = getParent()
        if (parent is ViewGroup) {
            updateViewPositions(parent.width, parent.height)
        }

        addOnLayoutChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        removeOnLayoutChangeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Re-layout only happens when the bounds actually changed; posting defers the margin
        // changes and their requestLayout until the current layout pass is over.
        if (oldTop != top || oldBottom != bottom || oldLeft != left || oldRight != right) {
            post {
                updateViewPositions(right - left, bottom - top)
            }
        }

        // The cutout is refreshed on every layout change, using the text block's visible rect in
        // global coordinates.
        val target = Rect()
        findViewById<LinearLayout>(R.id.holdUpText).getGlobalVisibleRect(target)
        findViewById<FancyShapeBackgroundView>(R.id.fancy).setCutout(target)
    }

    private fun updateViewPositions(width: Int, height: Int) {
        // padding is a fifth of the shorter side. For a 1080x1920 portrait view it is 216, so
        // holdUpText is 864 square with a top margin of 216, and permissionButtons start at a top
        // margin of 1080, just below it. In landscape the buttons instead sit at a left margin of
        // 4*padding, beside the text block.
        val padding = if (width > height) {
            height / 5
        } else {
            width / 5
        }

        var layoutParams: ViewGroup.MarginLayoutParams = findViewById<LinearLayout>(R.id.holdUpText).getMarginLayoutParams()
        layoutParams.topMargin = padding
        layoutParams.leftMargin = 0
        layoutParams.height = padding * 4
        layoutParams.width = padding * 4
        findViewById<LinearLayout>(R.id.holdUpText).requestLayout()

        layoutParams = findViewById<LinearLayout>(R.id.permissionButtons).getMarginLayoutParams()
        if (width > height) {
            layoutParams.topMargin = 0
            layoutParams.leftMargin = padding * 4

        } else {
            layoutParams.topMargin = padding * 5
            layoutParams.leftMargin = 0
        }
        findViewById<LinearLayout>(R.id.permissionButtons).requestLayout()

    }

    fun setCloseCallback(cb: () -> Unit) {
        findViewById<FrameLayout>(R.id.close).setOnClickListener { cb() }
    }

    fun enableButtons(enableCameraButton: Boolean, cameraCallback: () -> Unit, enableMicrophoneButton: Boolean, microphoneCallback: () -> Unit) {
        findViewById<ThemedLinearLayout>(R.id.allowCamera).isEnabled = enableCameraButton
        findViewById<ThemedLinearLayout>(R.id.allowMicrophone).isEnabled = enableMicrophoneButton

        // Each check mark is visible exactly when its button is disabled.
        ViewHelper.show(findViewById<ThemedImageView>(R.id.allowCameraAllowed), if (enableCameraButton) INVISIBLE else VISIBLE)
        ViewHelper.show(findViewById<ThemedImageView>(R.id.allowMicrophoneAllowed), if (enableMicrophoneButton) INVISIBLE else VISIBLE)

        findViewById<ThemedLinearLayout>(R.id.allowCamera).setOnClickListener { cameraCallback() }
        findViewById<ThemedLinearLayout>(R.id.allowMicrophone).setOnClickListener { microphoneCallback() }
    }

    /**
     * Writes through to the background view's state; nothing is stored here.
     */
    var state: Int
        get() = 0
        set(value) {
            findViewById<FancyShapeBackgroundView>(R.id.fancy).state = value
        }
}
