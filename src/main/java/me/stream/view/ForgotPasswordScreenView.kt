/*
 * Collects an account identity and forwards it to an injected ForgotPasswordScreen.Presenter,
 * which drives the screen through the enable, show and animation methods here. A watcher copies
 * each text change in the identity field into presenter.identity. The watcher is registered on
 * attach and removed on detach, the same window in which the presenter holds the view. The go
 * button, the back frame and the return link call the presenter. Transitions to or from the
 * sign-in screen use a plain fade, and other neighbouring screens get no custom animator.
 */
package me.stream.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.screen.ForgotPasswordScreen
import me.stream.screen.HasCustomScreenToScreenAnimation
import me.stream.screen.signin.SignInScreenView
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTextInputEditText
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper

class ForgotPasswordScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs),
    HasCustomScreenToScreenAnimation {

    @Inject
    lateinit var presenter: ForgotPasswordScreen.Presenter

    /**
     * Kept as a single instance so the exact object added in onAttachedToWindow can be removed in
     * onDetachedFromWindow.
     */
    private val identityTextWatcher = IdentityTextWatcher()

    inner class IdentityTextWatcher : TextWatcher {

        // Overwrites presenter.identity with the whole current text on each change rather than
        // applying the edited range. A null sequence becomes the empty string.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if(s == null) {
                presenter.identity = ""
            }
            else {
                presenter.identity = s.toString()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    init {
        if(!this.isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // In layout previews the presenter is not injected, so no click listeners are wired.
        if(this.isInEditMode) {
            return
        }

        findViewById<ThemedTextView>(R.id.go).setOnClickListener {
            presenter.onClickGo()
        }

        findViewById<FrameLayout>(R.id.goBack).setOnClickListener {
            presenter.onClickGoBack()
        }

        findViewById<ThemedTextView>(R.id.returnToPreviousScreen).setOnClickListener {
            presenter.onClickGoBack()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if(this.isInEditMode) {
            return
        }

        findViewById<ThemedTextInputEditText>(R.id.identity).addTextChangedListener(identityTextWatcher)

        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if(!this.isInEditMode) {
            presenter.dropView(this)
            findViewById<ThemedTextInputEditText>(R.id.identity).removeTextChangedListener(identityTextWatcher)
        }
        super.onDetachedFromWindow()
    }

    fun enableGoButton(enable: Boolean) {
        findViewById<ThemedTextView>(R.id.go).isEnabled = enable
    }

    fun enableInput(enable: Boolean) {
        findViewById<ThemedTextInputEditText>(R.id.identity).isEnabled = enable
    }

    /**
     * Swaps the progress bar and the go button: while waiting only the spinner is visible,
     * otherwise only the button.
     */
    fun showWaiting(show: Boolean) {
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), show)
        ViewHelper.show(findViewById<ThemedTextView>(R.id.go), !show)
    }

    /**
     * The snackbar is indefinite, so the sent message stays until it is dismissed. Passing false
     * only hides the return link and leaves any snackbar already on screen.
     */
    fun showSuccess(show: Boolean) {
        if(show) {
            Snackbar.make(
                this,
                R.string.forgotPasswordSent,
                Snackbar.LENGTH_INDEFINITE
            ).show()
        }

        ViewHelper.show(findViewById<ThemedTextView>(R.id.returnToPreviousScreen), show)
    }

    /**
     * The go button is made visible whatever show is, which reverses the hidden state left by
     * showWaiting(true).
     */
    fun showError(show: Boolean) {
        ViewHelper.show(findViewById<ThemedTextView>(R.id.go), true)
        ViewHelper.show(findViewById<ThemedTextView>(R.id.error), show)
    }

    /**
     * Returning null means this view supplies no custom animator for that transition.
     */
    override fun animatorForScreenIn(previousScreenView: View): Animator? {
        return if(previousScreenView is SignInScreenView) {
            AnimatorInflater.loadAnimator(context, R.animator.screen_in_just_fade)
        }
        else {
            null
        }
    }

    override fun animatorForScreenOut(nextScreenView: View): Animator? {
        return if(nextScreenView is SignInScreenView) {
            AnimatorInflater.loadAnimator(context, R.animator.screen_out_just_fade)
        }
        else {
            null
        }
    }


}
