/*
 * A coordinator layout that shows the change-password form and passes user actions to an injected
 * presenter, which in turn drives the screen through the public show and hide methods. The
 * presenter is taken on attach and dropped on detach, together with two text watchers on the
 * password fields that keep the submit button's enabled state current. Dialogs go into a shared
 * container: each show method reuses the first GenericErrorDialog already there and tags it
 * "error" or "password", so the matching hide method removes the right one. Whether the
 * current-password wrapper is enabled decides both when the button is enabled and which
 * submitPassword overload is called.
 */
package me.stream.screen.account

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import javax.inject.Inject

import me.stream.R
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextInputEditText
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.trimToString
import me.stream.util.ViewHelper
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.GenericErrorDialog

class ChangePasswordScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs) {

    /**
     * Must be injected before the view is attached, because onAttachedToWindow reads it at once;
     * reading an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ChangePasswordScreen.Presenter

    /**
     * Watchers are added here and removed in onDetachedFromWindow, so a view that is detached and
     * attached again never has duplicate listeners firing twice per keystroke.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.presenter.takeView(this)
        (this.findViewById(R.id.currentPassword) as ThemedTextInputEditText).addTextChangedListener(this.currentPasswordTextWatcher)
        (this.findViewById(R.id.newPassword) as ThemedTextInputEditText).addTextChangedListener(this.newPasswordTextWatcher)
    }

    public override fun onDetachedFromWindow() {
        // Released before super, mirroring the attach order, so the presenter stops calling into
        // the view before it is torn down.
        this.presenter.dropView(this)
        (this.findViewById(R.id.currentPassword) as ThemedTextInputEditText).removeTextChangedListener(this.currentPasswordTextWatcher)
        (this.findViewById(R.id.newPassword) as ThemedTextInputEditText).removeTextChangedListener(this.newPasswordTextWatcher)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener { this.presenter.onNavigationIconClicked() }
        // Sets the button state from the inflated field contents and the wrapper's enabled state
        // as inflated, and installs the first click listener.
        this.updateSubmitButton()
    }

    /**
     * Shows the UI for the change password form.
     * @param showCurrentPasswordInput true if we should show the input for the current password.
     */
    fun showForm(showCurrentPasswordInput: Boolean) {
        // This does not call updateSubmitButton, so the button keeps its state from inflation or
        // the last keystroke until the next text change.
        ViewHelper.show(this.findViewById<View>(R.id.currentPasswordWrapper), showCurrentPasswordInput)
        // if we're not showing it, then just disable it
        this.findViewById<View>(R.id.currentPasswordWrapper).isEnabled = showCurrentPasswordInput
        ViewHelper.show(this.findViewById<View>(R.id.form), true)
    }

    /**
     * Removes only dialogs tagged "error", so a success or failure dialog tagged "password" stays.
     */
    fun hideErrorLoadingAccount() {
        (this.findViewById<View>(R.id.genericDialogContainer) as DialogContainerFrameLayout).dialogRemoveChildrenByType(GenericErrorDialog::class, "error")
    }

    /**
     * Shows the error when we can't load the account on the screen.
     */
    fun showErrorLoadingAccount(code: String, retryCb: () -> Unit, cancelCb: () -> Unit) {
        val cf = this.findViewById<View>(R.id.genericDialogContainer) as DialogContainerFrameLayout
        // Takes the first GenericErrorDialog among the container's direct children; if a password
        // dialog is showing, it is retagged and overwritten instead of a second one being stacked.
        var dialog: GenericErrorDialog? = (0 until cf.childCount).map { cf.getChildAt(it) }.filterIsInstance(GenericErrorDialog::class.java).firstOrNull()
        if (dialog == null) {
            // Inflated with attachToRoot false so it gets the container's layout params, then
            // added by hand.
            dialog = LayoutInflater.from(cf.context).inflate(R.layout.generic_error_dialog, cf, false) as GenericErrorDialog
            cf.addView(dialog)
        }
        dialog.setTag(R.id.genericDialogTagId, "error")
        cf.isEnabled = true
        val title = this.resources.getString(R.string.errorCouldNotGetSelfProfileTitle)
        // The cancel label and cancelCb come before the retry label and retryCb; each callback is
        // wrapped in a fresh lambda.
        dialog.setValues(
                title,
                this.resources.getString(R.string.unexpectedErrorWithCode, code),
                null,
                this.resources.getString(R.string.cancel),
                this.resources.getString(R.string.retry),
                { cancelCb() },
                { retryCb() }
        )
    }

    /**
     * Shows the error that we are not signed in.
     */
    fun showErrorNotSignedIn() {
        // Uses a toast rather than the dialog container, so nothing needs removing later.
        Toast.makeText(this.context, R.string.requiresSignedInGeneric, Toast.LENGTH_LONG).show()
    }

    fun showLoading(show: Boolean) {
        ViewHelper.show(this.findViewById<View>(R.id.waiting), show)
    }

    /**
     * If alreadyHadPassword is true the title is changePasswordSuccess, otherwise
     * changePasswordSetSuccess. Only a close label and doneCb are given, and the "password" tag
     * means hideChangePasswordFailure also removes this dialog.
     */
    fun showSuccess(alreadyHadPassword: Boolean, doneCb: () -> Unit) {
        val cf = this.findViewById<View>(R.id.genericDialogContainer) as DialogContainerFrameLayout
        var dialog: GenericErrorDialog? = (0 until cf.childCount).map { cf.getChildAt(it) }.filterIsInstance(GenericErrorDialog::class.java).firstOrNull()
        if (dialog == null) {
            dialog = LayoutInflater.from(cf.context).inflate(R.layout.generic_error_dialog, cf, false) as GenericErrorDialog
            cf.addView(dialog)
        }
        dialog.setTag(R.id.genericDialogTagId, "password")
        cf.isEnabled = true
        dialog.setValues(
                this.resources.getString(if (alreadyHadPassword) R.string.changePasswordSuccess else R.string.changePasswordSetSuccess),
                null,
                null,
                null,
                this.resources.getString(R.string.close),
                null,
                { doneCb() }
        )
    }

    fun showChangePasswordFailure(code: String, closeCb: () -> Unit) {
        var message: String? = null
        val endpointString = "error_$code"
        // Builds a resource name from the code, for example "401" gives "error_401"; getIdentifier
        // returns 0 when no string with that name exists, which selects the generic
        // unexpectedError text.
        val stringId = this.resources.getIdentifier(endpointString, "string", this.context.packageName)
        if (stringId != 0) {
            message = this.resources.getString(stringId)
        } else {
            message = this.resources.getString(R.string.unexpectedError)
        }
        val cf = this.findViewById<View>(R.id.genericDialogContainer) as DialogContainerFrameLayout
        var dialog: GenericErrorDialog? = (0 until cf.childCount).map { cf.getChildAt(it) }.filterIsInstance(GenericErrorDialog::class.java).firstOrNull()
        if (dialog == null) {
            dialog = LayoutInflater.from(cf.context).inflate(R.layout.generic_error_dialog, cf, false) as GenericErrorDialog
            cf.addView(dialog)
        }
        dialog.setTag(R.id.genericDialogTagId, "password")
        cf.isEnabled = true
        dialog.setValues(
                this.resources.getString(R.string.changePasswordFailed),
                message,
                null,
                null,
                this.resources.getString(R.string.close),
                null,
                { closeCb() }
        )
    }

    fun hideChangePasswordFailure() {
        (this.findViewById<View>(R.id.genericDialogContainer) as DialogContainerFrameLayout).dialogRemoveChildrenByType(GenericErrorDialog::class, "password")
    }

    /**
     * Re-evaluates only while the current-password wrapper is enabled; when it is disabled, that
     * field's text has no effect on the button.
     */
    private val currentPasswordTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // if the form is not enabled, then that means we don't need the current password
            if (this@ChangePasswordScreenView.findViewById<View>(R.id.currentPasswordWrapper).isEnabled) {
                this@ChangePasswordScreenView.updateSubmitButton()
            }
        }
    }

    private val newPasswordTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The new password always counts, whichever mode the form is in.
            this@ChangePasswordScreenView.updateSubmitButton()
        }
    }

    private fun updateSubmitButton() {
        val btn = this.findViewById<ThemedTextView>(R.id.go)
        // we are enabled if we don't have a current password or the current password has a value, as well as the new password
        val enabled: Boolean
        // With the wrapper enabled, current "  " and new "abc" leave the button disabled, because
        // "  " is blank after trimming. With the wrapper disabled, new "abc" alone enables it.
        if (this.findViewById<ThemedFrameLayout>(R.id.currentPasswordWrapper).isEnabled) {
            enabled =
                    (this.findViewById(R.id.currentPassword) as ThemedTextInputEditText).text.trimToString().isNotBlank() &&
                            (this.findViewById(R.id.newPassword) as ThemedTextInputEditText).text.trimToString().isNotBlank()
        } else {
            enabled = (this.findViewById(R.id.newPassword) as ThemedTextInputEditText).text.trimToString().isNotBlank()
        }
        btn.isEnabled = enabled
        // Replaces the listener on every call. It reads the fields at click time and sends the
        // untrimmed text, so spaces that the enabling check ignored still reach the presenter.
        this.findViewById<ThemedTextView>(R.id.go).setOnClickListener {
            // Checked again at click time, so the presenter gets the two-argument call only when
            // the current password is part of the form.
            if (this.findViewById<View>(R.id.currentPasswordWrapper).isEnabled) {
                this.presenter.submitPassword(
                        (this.findViewById(R.id.currentPassword) as ThemedTextInputEditText).text.toString(),
                        (this.findViewById(R.id.newPassword) as ThemedTextInputEditText).text.toString()
                )
            } else {
                this.presenter.submitPassword(
                        (this.findViewById(R.id.newPassword) as ThemedTextInputEditText).text.toString()
                )
            }
        }
    }
}
