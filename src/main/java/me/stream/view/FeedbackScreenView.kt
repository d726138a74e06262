/*
 * Lets the user pick a feedback category, type a message and send both to an injected
 * FeedbackScreen.Presenter, then reports the result with a toast. Injection runs in init and the
 * listeners are wired in onFinishInflate. The presenter holds the view only between
 * onAttachedToWindow and onDetachedFromWindow, which also bracket registration with the
 * VideoOverlay. Submitting disables the inputs until the presenter calls showFailedToPost, which
 * re-enables the body and the submit button. Whenever the overlay is shown or hidden, the scroll
 * view's bottom margin is resized to match.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.RadioGroup
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.player.OnVideoOverlayVisibilityChangeListener
import me.stream.player.VideoOverlay
import me.stream.screen.FeedbackScreen
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedEditText
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar

class FeedbackScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs), OnVideoOverlayVisibilityChangeListener {

    @Inject
    lateinit var presenter: FeedbackScreen.Presenter

    @Inject
    lateinit var videoOverlay: VideoOverlay

    /**
     * Layout editor previews run with isInEditMode true and skip injection, so presenter and
     * videoOverlay stay uninitialised there.
     */
    init {
        if (!this.isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.onNavigationIconClicked(this)
        }

        // Shared by the submit button and the keyboard send action. It first disables the inputs
        // so a second send is blocked. It then maps the checked radio button to its label string.
        // When nothing is checked, checkedRadioButtonId is -1 and falls to the Other label, as
        // does any button not listed. Finally it passes the body text and that label to the
        // presenter.
        val submitFn = {
            findViewById<ThemedEditText>(R.id.body).isEnabled = false
            findViewById<ThemedTextView>(R.id.submit).isEnabled = false
            findViewById<RadioGroup>(R.id.feedbackOptionRadioGroup).isEnabled = false

            val feedbackOptionResId = when(findViewById<RadioGroup>(R.id.feedbackOptionRadioGroup).checkedRadioButtonId) {
                R.id.feedbackOptionBroadcastingCamera -> R.string.feedbackOptionBroadcastingCamera
                R.id.feedbackOptionBroadcastingDevice -> R.string.feedbackOptionBroadcastingDevice
                R.id.feedbackOptionChatting           -> R.string.feedbackOptionChatting
                R.id.feedbackOptionContent            -> R.string.feedbackOptionContent
                R.id.feedbackOptionViewing            -> R.string.feedbackOptionViewing
                else                                  -> R.string.feedbackOptionOther
            }
            presenter.submit(findViewById<ThemedEditText>(R.id.body).text.toString(), resources.getString(feedbackOptionResId))
        }

        findViewById<ThemedTextView>(R.id.submit).setOnClickListener {
            submitFn.invoke()
        }

        // Only IME_ACTION_SEND triggers a submit. Returning false leaves the action unconsumed, so
        // the editor's default handling still runs.
        findViewById<ThemedEditText>(R.id.body).setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                EditorInfo.IME_ACTION_SEND -> submitFn.invoke()
            }
            false
        }
        findViewById<ThemedTextView>(R.id.goToPlayStore).setOnClickListener {
            presenter.onGoToPlayStoreClicked(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if(this.isInEditMode) {
            return
        }

        videoOverlay.addOnVideoOverlayVisibilityChangeListener(this)

        findViewById<ThemedEditText>(R.id.body).isFocusable = true

        presenter.takeView(this)
    }

    /**
     * Releases the presenter and the overlay listener before the superclass detaches, undoing the
     * registrations made in onAttachedToWindow.
     */
    override fun onDetachedFromWindow() {
        if (!this.isInEditMode) {
            presenter.dropView(this)
            videoOverlay.removeOnVideoOverlayVisibilityChangeListener(this)
        }
        super.onDetachedFromWindow()
    }

    fun showFailedToPost() {
        Toast.makeText(context, R.string.feedbackFailed, Toast.LENGTH_LONG).show()
        findViewById<ThemedEditText>(R.id.body).isEnabled = true
        findViewById<ThemedTextView>(R.id.submit).isEnabled = true
    }

    fun showSucceeded() {
        Toast.makeText(context, R.string.feedbackSucceeded, Toast.LENGTH_LONG).show()
    }

    override fun onVideoOverlayVisibilityChange(visible: Boolean) {
        // Example: with the overlay visible, the margin becomes the videoOverlayHeight dimension
        // in pixels, reserving that much space below the scroll view. When it is hidden, the
        // margin is 0.
        val bottomMargin = if(visible) {
            resources.getDimensionPixelSize(R.dimen.videoOverlayHeight)
        }
        else {
            0
        }

        (findViewById<NestedScrollView>(R.id.scrollView).layoutParams as CoordinatorLayout.LayoutParams).bottomMargin = bottomMargin
        // Changing the existing LayoutParams in place does not start a new layout pass, so one is
        // requested explicitly.
        findViewById<NestedScrollView>(R.id.scrollView).requestLayout()
    }
}
