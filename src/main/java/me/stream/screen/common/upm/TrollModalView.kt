/*
 * Shows a user's profile and moderation options in a two-row modal, or an error panel with a retry
 * button in its place. The presenter is injected at construction, bound while the view is attached
 * to a window, and given the stream details passed to initialize. showData fills the content panel
 * and turns the watchStream button into a close button, while showLoadStreamError swaps in the
 * error panel and disables that button again. An animated value drives the fade, scale and slide
 * of the toAnimate layout.
 */
package me.stream.screen.common.upm

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.ViewSwitcher

import javax.inject.Inject

import me.stream.R
import me.stream.chat.message.ChatMessage
import me.stream.core.Injector
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.util.ViewHelper.show
import me.stream.view.BaseMultiLineModalView

class TrollModalView(context: Context, attrs: AttributeSet) :
    BaseMultiLineModalView<Data>(context, attrs) {
    @Inject
    lateinit var presenter: TrollModalPresenter
    /**
     * The presenter is bound here and unbound before super.onDetachedFromWindow; in edit mode no
     * injection happens, so touching the lateinit presenter would throw.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            presenter.takeView(this)
        }
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // watchStream stays invisible and unclickable until showData turns it into a close button;
        // INVISIBLE keeps its layout space.
        show(findViewById(R.id.watchStream), View.INVISIBLE)
        findViewById<ThemedTextView>(R.id.watchStream).isClickable = false
        show(findViewById(R.id.content), true)
        show(findViewById(R.id.error), false)
        findViewById<View>(R.id.close).setOnClickListener { presenter.onCloseClicked() }

        // Animate size changes of the layout
        val toAnimate = findViewById<LinearLayout>(R.id.toAnimate)
        // This requires toAnimate to already own a LayoutTransition, otherwise layoutTransition is
        // null and this call throws.
        toAnimate.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * The setter discards every assignment, so the default duration always stays 0.
     */
    override var defaultAnimationDurationMs: Long = 0
        set(defaultAnimationDurationMs) {}

    /**
     * Only rows 0 and 1 have switchers; any other row yields null.
     */
    override fun viewSwitcherForRow(row: Int): ViewSwitcher? {
        return when (row) {
            0 -> findViewById(R.id.topViewVW)
            1 -> findViewById(R.id.botViewVW)
            else -> null
        }
    }

    override fun outAnimationForRow(row: Int): Animation? {
        // Only the bottom row animates out, after a delay.
        if (row == 1) {
            // The anonymous Animation overrides nothing, so it transforms nothing and only takes
            // up time. For example, with a 400 ms medium animation time, it starts after 400 + 275
            // + 5 = 680 ms and ends 300 ms later, at 980 ms.
            val animation = object : Animation() {}
            animation.startOffset =
                resources.getInteger(android.R.integer.config_mediumAnimTime) + 275 + 5.toLong()
            animation.duration = 300
            return animation
        }
        return null
    }

    fun initialize(
        theirUserSlug: String,
        clientSlug: String,
        myUserSlug: String?,
        myUserPublicId: String?,
        moderationForChatRoomId: String,
        chatMessage: ChatMessage,
        callback: UserProfileModalModerateView.Callback,
        closeCb: () -> Unit
    ) {
        // The width is forced to MATCH_PARENT, and requestLayout makes the changed params take
        // effect.
        findViewById<ScrollView>(R.id.scrollView).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        findViewById<ScrollView>(R.id.scrollView).requestLayout()
        presenter.setStream(
            theirUserSlug,
            clientSlug,
            myUserSlug,
            callback,
            myUserPublicId,
            moderationForChatRoomId,
            chatMessage,
            closeCb
        )
    }

    fun showData(
        userDisplayData: UserDisplayData,
        ignored: Boolean?,
        timeout: Boolean?,
        muted: Boolean?,
        banned: Boolean?,
        moderator: Boolean?,
        chatMessage: ChatMessage?,
        canErase: Boolean,
        userProfileModalModerateCallback: UserProfileModalModerateView.Callback,
        closeCb: () -> Unit,
        showReplyButton: Boolean,
        showWhisperButton: Boolean
    ) {
        // Every argument passes straight into Data, apart from the fixed false and a custom
        // callback that ignores its argument.
        setDisplayValue(
            Data(
                userDisplayData,
                false,
                ignored,
                timeout,
                muted,
                banned,
                moderator,
                chatMessage,
                canErase,
                custom@{ _ ->

                    // noop
                },
                userProfileModalModerateCallback,
                closeCb,
                showReplyButton,
                showWhisperButton
            )
        )
        findViewById<ThemedTextView>(R.id.watchStream).setText(R.string.done)
        findViewById<ThemedTextView>(R.id.watchStream).setOnClickListener v@{ presenter.onCloseClicked() }
        ViewHelper.show(findViewById(R.id.watchStream), true)
        show(findViewById(R.id.content), true)
        show(findViewById(R.id.error), false)
    }

    fun showLoadStreamError(errorCode: String, retryCb: () -> Unit) {
        // A blank code gets the generic message; otherwise the code is formatted into the message.
        if (errorCode.isBlank()) {
            findViewById<ThemedTextView>(R.id.errorBody).text =
                resources.getString(R.string.unexpectedError)
        } else {
            findViewById<ThemedTextView>(R.id.errorBody).text =
                resources.getString(R.string.unexpectedErrorWithCode, errorCode)
        }
        findViewById<ThemedTextView>(R.id.errorTitle).text =
            resources.getString(R.string.errorCouldNotGetOtherProfileTitle)
        show(findViewById(R.id.content), false)
        show(findViewById(R.id.error), true)
        // Hiding the button and making it unclickable stops a close listener set by an earlier
        // showData from firing while the error is shown.
        show(findViewById(R.id.watchStream), View.INVISIBLE)
        findViewById<ThemedTextView>(R.id.watchStream).isClickable = false
        findViewById<ThemedTextView>(R.id.retry).setOnClickListener { retryCb() }
    }

    /**
     * At 0 the view is transparent, the layout is scaled to 0.75 and shifted down by the full view
     * height. At 0.5 the scale is 0.875 with half-height offset. At 1 it is opaque, full size and
     * unshifted.
     */
    override var customAnimatedValue: Float = 0f
        set(value) {
            field = value
            alpha = value
            findViewById<LinearLayout>(R.id.toAnimate).scaleX = value / 4 + .75f
            findViewById<LinearLayout>(R.id.toAnimate).scaleY = value / 4 + .75f
            findViewById<LinearLayout>(R.id.toAnimate).translationY = (1 - value) * height
        }

    init {
        if (!isInEditMode) {
            // This fills presenter, which must happen before onAttachedToWindow uses it.
            Injector.inject(context, this)
        }
    }
}
