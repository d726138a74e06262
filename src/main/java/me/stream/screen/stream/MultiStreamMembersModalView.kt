/*
 * A modal view that lists a multi-stream's members, passing work to an injected presenter and
 * showing results through BaseMultiLineModalView. Injection happens at construction only outside
 * edit mode. The presenter is bound to this view in onAttachedToWindow and released in
 * onDetachedFromWindow. Setting customAnimatedValue fades the modal and scales and slides its
 * animated frame. The per-row overrides supply the three view switchers and a delayed out
 * animation for the middle row.
 */
package me.stream.screen.stream

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ViewSwitcher

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.MultiStream
import me.stream.data.search.Stream
import me.stream.data.search.User
import me.stream.util.ViewHelper
import me.stream.view.BaseMultiLineModalView

class MultiStreamMembersModalView(context: Context, attrs: AttributeSet) : BaseMultiLineModalView<MultiStreamMembersModalView.Data>(context, attrs) {
    @Inject
    lateinit var presenter: MultiStreamMembersModalPresenter

    init {
        if (!isInEditMode) {
            // In edit mode injection is skipped, so presenter is never set there; this is why
            // attach and detach also check isInEditMode.
            Injector.inject(context, this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            // Releases the binding taken in onAttachedToWindow, before the superclass detaches.
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.close).setOnClickListener {
            presenter.onCloseClicked()
        }
        // Starts with content shown and error hidden; setDisplayValue restores this same state on
        // every value.
        ViewHelper.show(findViewById<LinearLayout>(R.id.content), true)
        ViewHelper.show(findViewById<LinearLayout>(R.id.error), false)
    }

    /**
     * Zero duration by default.
     */
    override var defaultAnimationDurationMs: Long = 0L

    override var customAnimatedValue: Float = 0.0f
        set(value) {
            field = value
            alpha = value
            findViewById<FrameLayout>(R.id.toAnimate).apply {
                // Scale rises linearly from 0.75 at value 0 to 1.0 at value 1; for example, 0.5
                // gives 0.875.
                val scale: Float = 0.75f + value/4
                scaleX = scale
                scaleY = scale
            }
            // At value 0 the offset is the full modal height and at 1 it is zero; with height 800
            // and value 0.25 the offset is 600.
            findViewById<FrameLayout>(R.id.toAnimate).apply {
                // slide in from below by the height of the whole modal
                translationY = (1.0f - value) * this@MultiStreamMembersModalView.height.toFloat()
            }
        }

    /**
     * Rows 0, 1 and 2 map to the top, middle and bottom switchers; any other row gets null.
     */
    override fun viewSwitcherForRow(row: Int): ViewSwitcher? {
        return when(row) {
            0 -> findViewById(R.id.topViewVW)
            1 -> findViewById(R.id.midViewVW)
            2 -> findViewById(R.id.botViewVW)
            else -> null
        }
    }

    override fun outAnimationForRow(row: Int): Animation? {
        return when(row) {
            1 -> object: Animation() {}.apply {
                // Only row 1 gets an out animation, an empty Animation used only for its timing.
                // It starts after the platform medium animation time plus 280 ms and lasts 300 ms;
                // with a medium time of 400 the offset is 680 ms.
                startOffset = (resources.getInteger(android.R.integer.config_mediumAnimTime) + 275 + 5).toLong()
                duration = 300L
            }
            else -> null
        }
    }

    fun setMultiStream(multiStream: MultiStream, currentStream: Stream) {
        presenter.setMultiStream(multiStream, currentStream)
    }

    override fun setDisplayValue(t: Data) {
        super.setDisplayValue(t)
        ViewHelper.show(findViewById<LinearLayout>(R.id.content), true)
        ViewHelper.show(findViewById<LinearLayout>(R.id.error), false)
    }

    /**
     * Holds the multi-stream, the stream being watched, its member users and a callback that takes
     * a user.
     */
    data class Data(val multiStream: MultiStream, val currentStream: Stream, val members: List<User>, val memberCb:
    (user: User) -> Unit)
}
