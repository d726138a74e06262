/*
 * A two-field sign-up form for email and password, with a submit slot that shows either a "finish"
 * label or a spinner. setFieldValues loads the values, installs text watchers that report every
 * edit to the caller, and wires the submit click. Enablement of the submit frame is always derived
 * from both fields being non-blank. setEnabled and showVerifying can force it off, and they
 * recompute it when they turn things back on. onFinishInflate must run before showVerifying,
 * because it creates the state transitioner.
 */
package me.stream.screen.join

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.data.profile.AccountField
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.theme.widget.ThemedTextInputEditText
import me.stream.theme.widget.ThemedTextView
import me.stream.util.KeyboardHider
import me.stream.util.trimToString
import me.stream.view.ViewStateTransitioner

class OnboardJoinSecondPageFormView(context: Context, attrs: AttributeSet) :
        LinearLayout(context, attrs), OnboardJoinScreenView.FormView {

    /**
     * Set by Injector.inject in init. That injection is skipped in the layout editor preview.
     */
    @Inject lateinit var keyboardHider: KeyboardHider
    /**
     * Assigned in onFinishInflate. Calling showVerifying before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewStateTransition: ViewStateTransitioner<OnboardJoinScreenView.FormView.Verifying>
    /**
     * Remembers the watcher added by the last setFieldValues so the next call can remove it.
     * Without this, each call would stack another watcher and report each edit more than once.
     */
    private var emailWatcher: TextWatcher? = null
    private var passwordWatcher: TextWatcher? = null

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Inflated with attachToRoot false, so the label is not added to the frame here; the
        // transitioner decides which child the frame shows.
        val button = LayoutInflater.from(context).inflate(R.layout.user_profile_modal_toggle_follow_button,
                findViewById<ThemedFrameLayout>(R.id.button), false) as ThemedTextView
        button.text = button.resources.getString(R.string.onboardFinish)

        val spinner = ProgressBar(context)
        // Maps each Verifying state to the child shown in the button frame: the label while idle,
        // the spinner while verifying.
        viewStateTransition = ViewStateTransitioner(findViewById(R.id.button)) {
            when (it) {
                OnboardJoinScreenView.FormView.Verifying.NOT_VERIFYING -> button
                OnboardJoinScreenView.FormView.Verifying.VERIFYING -> spinner
            }
        }

        // Starts in the idle state so the label is visible before any verification.
        viewStateTransition.setState(OnboardJoinScreenView.FormView.Verifying.NOT_VERIFYING)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Recomputes on attach so the button matches any text the fields already hold.
        updateSubmitButton()
    }

    override fun setFieldValues(fields: Map<AccountField, String>,
                                textFieldChangeCb: (field: AccountField, value: String) -> Unit,
                                submitCb: (enteredFields: Set<AccountField>) -> Unit) {
        // Watchers are removed before setText so that loading these values does not call
        // textFieldChangeCb back with the values just given.
        emailWatcher?.let { findViewById<ThemedTextInputEditText>(R.id.email).removeTextChangedListener(it) }
        passwordWatcher?.let { findViewById<ThemedTextInputEditText>(R.id.password).removeTextChangedListener(it) }
        // A map without the key passes null, which TextView treats as empty text.
        findViewById<ThemedTextInputEditText>(R.id.password).setText(fields[AccountField.PASSWORD])
        // Clears errors left from an earlier failed submit.
        findViewById<ThemedTextInputEditText>(R.id.password).error = null
        findViewById<ThemedTextInputEditText>(R.id.email).setText(fields[AccountField.EMAIL])
        findViewById<ThemedTextInputEditText>(R.id.email).error = null

        findViewById<ThemedFrameLayout>(R.id.button).setOnClickListener {
            // Always submits both fields, whichever ones were edited.
            submitCb(setOf(AccountField.EMAIL, AccountField.PASSWORD))
            keyboardHider.hide(this)
        }

        findViewById<ThemedTextInputEditText>(R.id.email).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(plainTextFieldValue: CharSequence?, start: Int, count: Int, after: Int) {}
            // Forwards the whole current text, not just the changed span, then re-checks the
            // button.
            override fun onTextChanged(plainTextFieldValue: CharSequence, start: Int, before: Int, count: Int) {
                textFieldChangeCb(AccountField.EMAIL, plainTextFieldValue.toString())
                updateSubmitButton()
            }
            override fun afterTextChanged(plainTextField: Editable?) {
            }
        }.also { emailWatcher = it })

        findViewById<ThemedTextInputEditText>(R.id.password).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(plainTextFieldValue: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(plainTextFieldValue: CharSequence, start: Int, before: Int, count: Int) {
                textFieldChangeCb(AccountField.PASSWORD, plainTextFieldValue.toString())
                updateSubmitButton()
            }
            override fun afterTextChanged(plainTextField: Editable?) {
            }
        }.also { passwordWatcher = it })

        // Needed because the setText calls above ran with no watcher attached, so nothing
        // re-checked the button.
        updateSubmitButton()
    }

    /**
     * Only EMAIL and PASSWORD live on this page. Any other field throws IllegalArgumentException.
     */
    override fun showFieldError(field: AccountField, errorMessage: String) {
        when (field) {
            AccountField.PASSWORD -> findViewById<ThemedTextInputEditText>(R.id.password).error = errorMessage
            AccountField.EMAIL -> findViewById<ThemedTextInputEditText>(R.id.email).error = errorMessage
            else -> throw IllegalArgumentException("was asked to show an error for a field we " +
                    "don't know anything about: $field $errorMessage")
        }
    }

    /**
     * Enabling does not force the button on. It reapplies the rule that both fields must be
     * non-blank.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        findViewById<ThemedTextInputEditText>(R.id.email).isEnabled = enabled
        findViewById<ThemedTextInputEditText>(R.id.password).isEnabled = enabled

        if (!enabled) {
            findViewById<ThemedFrameLayout>(R.id.button).isEnabled = false
        } else {
            updateSubmitButton()
        }
    }

    /**
     * While verifying, the button is disabled to block a second submit. Afterwards its state is
     * recomputed from the fields.
     */
    override fun showVerifying(show: Boolean) {
        viewStateTransition.setState(if (show) {
            OnboardJoinScreenView.FormView.Verifying.VERIFYING
        } else {
            OnboardJoinScreenView.FormView.Verifying.NOT_VERIFYING
        })

        if (show) {
            findViewById<ThemedFrameLayout>(R.id.button).isEnabled = false
        } else {
            updateSubmitButton()
        }
    }

    /**
     * EMAIL wins when both are present. For example, {EMAIL, PASSWORD} focuses the email field. A
     * set with neither throws.
     */
    override fun focusOnFirstField(fields: Set<AccountField>) {
        when {
            fields.contains(AccountField.EMAIL) -> findViewById<ThemedTextInputEditText>(R.id.email).requestFocus()
            fields.contains(AccountField.PASSWORD) -> findViewById<ThemedTextInputEditText>(R.id.password).requestFocus()
            else -> throw IllegalArgumentException(
                    "was asked to focus on fields we don't know anything about: $fields")
        }
    }

    /**
     * True if either field is present. For example, {PASSWORD} gives true and an empty set gives
     * false.
     */
    override fun formContainsAtLeastOneOf(fields: Set<AccountField>) : Boolean {
        return fields.contains(AccountField.EMAIL)
                || fields.contains(AccountField.PASSWORD)
    }

    override fun showOnlyFields(fields: Set<AccountField>) {
        throw IllegalArgumentException("not implemented: don't know how to show only some fields")
    }

    /**
     * Enabled only when both trimmed texts are non-blank. For example, email "  " with password
     * "x" gives false.
     */
    private fun updateSubmitButton() {
        findViewById<ThemedFrameLayout>(R.id.button).isEnabled =
                findViewById<ThemedTextInputEditText>(R.id.email).text.trimToString().isNotBlank() &&
                        findViewById<ThemedTextInputEditText>(R.id.password).text.trimToString().isNotBlank()
    }
}
