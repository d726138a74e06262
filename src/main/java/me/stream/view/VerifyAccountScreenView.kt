/*
 * Shows account verification progress and its outcome, forwarding user actions to an injected
 * presenter. The view registers with the presenter on attach and unregisters on detach, and edit
 * mode skips both. The presenter drives showWaiting, showError and three toasts. showError reuses
 * a single error panel, with one message and one action button, and configures both for each
 * ErrorType.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.screen.VerifyAccountScreen
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.ViewHelper

class VerifyAccountScreenView(context: Context, attrs: AttributeSet): CoordinatorLayout(context, attrs) {
    /**
     * The type picks the error message and what the action button does. SERVER_ERROR has no branch
     * of its own and falls into showError's final else.
     */
    enum class ErrorType {
        SERVER_ERROR,
        SERVER_ERROR_RESEND,
        INVALID_TOKEN,
        INVALID_EMAIL
    }

    @Inject lateinit var presenter: VerifyAccountScreen.Presenter

    init {
        if(!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // In edit mode no listeners or navigation icon are set, so the preview shows the toolbar
        // as the layout defines it.
        if(isInEditMode) {
            return
        }

        findViewById<ThemedTextView>(R.id.cancelVerify).setOnClickListener {
            presenter.cancel()
        }
        // The back arrow is set in code, so the toolbar shows it whatever the layout declares.
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationIcon(R.drawable.back_arrow_button)
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.onNavigationIconClicked()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(isInEditMode) {
            return
        }
        // dropView in onDetachedFromWindow runs before super, mirroring this registration.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if(!isInEditMode) {
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    fun showWaiting() {
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), true)
        // Hiding the error panel means a retry leaves only the spinner showing until the next
        // result.
        ViewHelper.show(findViewById<FrameLayout>(R.id.errorVerifying), false)
    }

    fun showError(errorType: ErrorType) {
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), false)
        // setOnClickListener replaces the button's previous listener, so only the action for the
        // latest error type fires. For example, INVALID_TOKEN then INVALID_EMAIL leaves
        // editAccount, not resend.
        if(errorType == ErrorType.INVALID_TOKEN) {
            findViewById<ThemedTextView>(R.id.errorText).setText(R.string.errorVerifyingAccountInvalidToken)
            findViewById<ThemedTextView>(R.id.retryVerify).setText(R.string.errorVerifyingAccountResendButton)
            findViewById<ThemedTextView>(R.id.retryVerify).setOnClickListener {
                presenter.resend()
            }
        } else if(errorType == ErrorType.INVALID_EMAIL) {
            findViewById<ThemedTextView>(R.id.errorText).setText(R.string.errorVerifyingAccountInvalidEmail)
            findViewById<ThemedTextView>(R.id.retryVerify).setText(R.string.errorVerifyingAccountEditAccount)
            findViewById<ThemedTextView>(R.id.retryVerify).setOnClickListener {
                presenter.editAccount()
            }
        } else if(errorType == ErrorType.SERVER_ERROR_RESEND) {
            findViewById<ThemedTextView>(R.id.errorText).setText(R.string.errorVerifyingAccountResendFailed)
            findViewById<ThemedTextView>(R.id.retryVerify).setText(R.string.retry)
            findViewById<ThemedTextView>(R.id.retryVerify).setOnClickListener {
                presenter.retry()
            }
        } else {
            findViewById<ThemedTextView>(R.id.errorText).setText(R.string.errorVerifyingAccount)
            findViewById<ThemedTextView>(R.id.retryVerify).setText(R.string.retry)
            findViewById<ThemedTextView>(R.id.retryVerify).setOnClickListener {
                presenter.retry()
            }
        }
        // The panel is shown only after its text and listener are updated, so it never shows stale
        // content.
        ViewHelper.show(findViewById<FrameLayout>(R.id.errorVerifying), true)
    }

    /**
     * These toasts change no visibility: the spinner and error panel keep whatever state was last
     * set.
     */
    fun showVerifyAccountSuccess() {
        Toast.makeText(context, R.string.verifyAccountSuccess, Toast.LENGTH_SHORT).show()
    }

    fun showVerifyAccountEmailChangeSuccess() {
        Toast.makeText(context, R.string.verifyAccountEmailChangeSuccess, Toast.LENGTH_SHORT).show()
    }

    fun showVerifyAccountResendSuccess() {
        Toast.makeText(context, R.string.verifyAccountResendSuccess, Toast.LENGTH_SHORT).show()
    }
}
