/*
 * Lays out the reset-password form and forwards its events to the screen's presenter. The
 * presenter is injected at construction and is bound only while the view is attached. Every edit
 * to the password field enables the submit control only for non-blank text, and a tap submits the
 * field's text. The presenter calls back to show or hide the waiting overlay and to open a
 * one-button error dialog, built either from a string resource or from a map of server error
 * codes.
 */
package me.stream.screen.common

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTextInputEditText
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.ViewHelper
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.GenericErrorDialog

class ResetPasswordView(context: Context, attrs: AttributeSet): ThemedCoordinatorLayout(context, attrs) {

    init {
        // Injection and the listener setup in onFinishInflate are both skipped in edit mode so the
        // layout editor can render the view without the app's graph.
        if (!isInEditMode) Injector.inject(context, this)
    }

    @Inject
    lateinit var presenter: ResetPasswordScreen.Presenter

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return
        findViewById<ThemedTextInputEditText>(R.id.password).addTextChangedListener(
                object: TextWatcher {
                    override fun afterTextChanged(text: Editable) {}

                    override fun beforeTextChanged(text: CharSequence,
                                start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(text: CharSequence,
                                start: Int, before: Int, count: Int) {
                        updateSubmitButton()
                    }
                })
        findViewById<ThemedTextView>(R.id.go).setOnClickListener {
            // The text is read at tap time, untrimmed, so leading and trailing spaces are sent as
            // part of the password.
            presenter.onSubmit(findViewById<ThemedTextInputEditText>(R.id.password).text.toString())
        }
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.onNavigationIconClicked()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // takeView must come before any presenter call that touches its view. The button state is
        // recomputed here because the field may already hold text when the view is reattached.
        presenter.takeView(this)
        updateSubmitButton()
    }

    override fun onDetachedFromWindow() {
        // The view is dropped before the superclass detaches, which disposes any pending request
        // in the presenter.
        presenter.dropView(this)
        super.onDetachedFromWindow()
    }


    fun showWaitingView() {
        ViewHelper.show(findViewById<FrameLayout>(R.id.waiting), true)
    }

    fun hideWaitingView() {
        ViewHelper.show(findViewById<FrameLayout>(R.id.waiting), false)
    }

    fun showError(stringResId: Int) {
        findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).let {
            // The title is always the reset-failure text and only the body varies. The single
            // button closes the dialog by removing every GenericErrorDialog from the container.
            it.dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog).setValues(
                    resources.getString(R.string.resetPasswordFail),
                    resources.getString(stringResId),
                    null,
                    null,
                    resources.getString(R.string.bummer),
                    null) {
                findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(GenericErrorDialog::class)
            }
        }
    }

    fun showErrors(map: Map<String, String>) {
        findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).let {
            it.dialogGetOrInflateChild<GenericErrorDialog>(R.layout.generic_error_dialog).setValues(
                    resources.getString(R.string.resetPasswordFail),
                    map.values.firstOrNull()?.let {
                        try {
                            val stringResId = resources.getIdentifier("error_${it}", "string", context.packageName)
                            resources.getString(stringResId)
                        } catch (e: Exception) {
                            // no string resource for this error code, show the code itself
                            it
                        }
                    } ?: resources.getString(R.string.unexpectedError),
                    null,
                    null,
                    resources.getString(R.string.bummer),
                    null) {
                findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer).dialogRemoveChildrenByType(GenericErrorDialog::class)
            }
        }
    }

    private fun updateSubmitButton() {
        findViewById<ThemedTextView>(R.id.go).let {
            val password = findViewById<ThemedTextInputEditText>(R.id.password).text.toString()
            // Whitespace-only input keeps the button disabled: "  " trims to "" and disables it,
            // while " a" enables it.
            it.isEnabled = "" != password.trim()
        }
    }
}
