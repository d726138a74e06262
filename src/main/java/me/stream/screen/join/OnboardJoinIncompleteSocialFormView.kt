/*
 * Shows a sign-up form that asks only for a username, an email or both, as chosen by
 * showOnlyFields, and passes edits and submissions to callbacks given in setFieldValues. The
 * submit button switches between a finish label and a progress spinner through a
 * ViewStateTransitioner built in onFinishInflate. Whether the button is enabled is recalculated by
 * updateSubmitButton on each text change, on attach, when verifying ends and when the form is
 * re-enabled. It stays disabled while any visible field is blank. Field visibility decides both
 * that check and which fields a submit reports.
 */
package me.stream.screen.join

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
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
import me.stream.util.ViewHelper
import me.stream.view.ViewStateTransitioner

class OnboardJoinIncompleteSocialFormView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), OnboardJoinScreenView.FormView {
    @Inject
    lateinit var keyboardHider: KeyboardHider

    /**
     * Assigned in onFinishInflate and declared lateinit, so showVerifying must not run before
     * inflation finishes.
     */
    private lateinit var viewStateTransition: ViewStateTransitioner<OnboardJoinScreenView.FormView.Verifying>
    /**
     * Kept so the next setFieldValues call can detach the previous watcher; otherwise the old
     * callbacks would keep firing alongside the new ones.
     */
    private var missingUsernameWatcher: TextWatcher? = null
    private var missingEmailWatcher: TextWatcher? = null

    // Child views are looked up on every access.
    private val missingUsername: ThemedTextInputEditText
        get() = findViewById(R.id.missingUsername)

    private val missingEmail: ThemedTextInputEditText
        get() = findViewById(R.id.missingEmail)

    private val missingUsernameField: ThemedFrameLayout
        get() = findViewById(R.id.missingUsernameField)

    private val missingEmailField: ThemedFrameLayout
        get() = findViewById(R.id.missingEmailField)

    private val button: ThemedFrameLayout
        get() = findViewById(R.id.button)

    /**
     * Injection is skipped in the layout editor, so keyboardHider is left uninitialized there.
     */
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Inflated with button as the parent for layout params only; it is not attached here
        // because attachToRoot is false.
        val next = LayoutInflater.from(context).inflate(R.layout.user_profile_modal_toggle_follow_button, button, false) as ThemedTextView
        next.text = next.resources.getString(R.string.onboardFinish)

        val progressBar = ProgressBar(context)

        viewStateTransition = ViewStateTransitioner(button) {
            when (it) {
                OnboardJoinScreenView.FormView.Verifying.VERIFYING -> progressBar
                OnboardJoinScreenView.FormView.Verifying.NOT_VERIFYING -> next
            }
        }

        // Starts in the non-verifying state, so the finish label shows first.
        viewStateTransition.setState(OnboardJoinScreenView.FormView.Verifying.NOT_VERIFYING)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Fields may have been filled or hidden before attach, so the enabled state is derived
        // again here.
        updateSubmitButton()
    }

    override fun setFieldValues(fields: Map<AccountField, String>, textFieldChangeCb: (AccountField, String) -> Unit, submitCb: (Set<AccountField>) -> Unit) {
        // Watchers come off before setText so that seeding the fields does not report the seeded
        // values through textFieldChangeCb. A missing map entry sets empty text.
        missingUsernameWatcher?.let { missingUsername.removeTextChangedListener(it) }
        missingEmailWatcher?.let { missingEmail.removeTextChangedListener(it) }
        missingUsername.setText(fields[AccountField.USERNAME])
        missingUsername.error = null

        missingEmail.setText(fields[AccountField.EMAIL])
        missingEmail.error = null

        // Reports which fields are visible, not their text. For example, if only the email field
        // is shown, submitCb receives {EMAIL}. Old errors are cleared first so that only fresh
        // ones show.
        button.setOnClickListener {
            missingUsername.error = null
            missingEmail.error = null

            val missingFields = mutableSetOf<AccountField>()

            if (missingUsernameField.visibility == View.VISIBLE) {
                missingFields.add(AccountField.USERNAME)
            }
            if (missingEmailField.visibility == View.VISIBLE) {
                missingFields.add(AccountField.EMAIL)
            }

            submitCb(missingFields)

            // The keyboard is hidden after the callback has run.
            keyboardHider.hide(this)
        }

        missingUsername.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                textFieldChangeCb(AccountField.USERNAME, s.toString())
                // Recalculated on every keystroke, so the button tracks blank and filled input
                // live.
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}

        }.also { missingUsernameWatcher = it })

        missingEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                textFieldChangeCb(AccountField.EMAIL, s.toString())
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}

        }.also { missingEmailWatcher = it })
    }

    /**
     * Only USERNAME and EMAIL are supported; any other field throws.
     */
    override fun showFieldError(field: AccountField, errorMessage: String) {
        when (field) {
            AccountField.USERNAME -> missingUsername.error = errorMessage
            AccountField.EMAIL -> missingEmail.error = errorMessage
            else -> throw IllegalArgumentException("was asked to show an error for a field we don't know anything about: $field $errorMessage")
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        missingUsername.isEnabled = enabled
        missingEmail.isEnabled = enabled

        // Enabling does not simply enable the button; it derives the state again, so blank visible
        // fields keep it disabled.
        if (enabled) {
            updateSubmitButton()
        } else {
            button.isEnabled = false
        }
    }

    /**
     * USERNAME takes priority when both fields are present; a set containing neither throws.
     */
    override fun focusOnFirstField(fields: Set<AccountField>) {
        when {
            fields.contains(AccountField.USERNAME) -> missingUsername.requestFocus()
            fields.contains(AccountField.EMAIL) -> missingEmail.requestFocus()
            else -> throw IllegalArgumentException("was asked to focus on fields we don't know anything about: $fields")
        }
    }

    override fun formContainsAtLeastOneOf(fields: Set<AccountField>): Boolean {
        return fields.contains(AccountField.USERNAME) || fields.contains(AccountField.EMAIL)
    }

    override fun showVerifying(show: Boolean) {
        viewStateTransition.setState(if (show) {
            OnboardJoinScreenView.FormView.Verifying.VERIFYING
        } else {
            OnboardJoinScreenView.FormView.Verifying.NOT_VERIFYING
        })

        // The button is disabled while verifying so it can't be submitted twice.
        if (show) {
            button.isEnabled = false
        } else {
            updateSubmitButton()
        }
    }

    /**
     * Hidden fields are left out of both the blank check and the submit set.
     */
    override fun showOnlyFields(fields: Set<AccountField>) {
        ViewHelper.show(missingUsernameField, fields.contains(AccountField.USERNAME))
        ViewHelper.show(missingEmailField, fields.contains(AccountField.EMAIL))
    }

    private fun updateSubmitButton() {
        // Example: username hidden and blank, email shown as "a@b" gives usernameMissing false and
        // emailMissing false, so the button is enabled. An email of "  " counts as blank and
        // disables it.
        val usernameMissing = missingUsernameField.visibility == View.VISIBLE && missingUsername.text.isNullOrBlank()
        val emailMissing = missingEmailField.visibility == View.VISIBLE && missingEmail.text.isNullOrBlank()

        button.isEnabled = !(usernameMissing || emailMissing)
    }

}
