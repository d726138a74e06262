/*
 * Runs the first page of the onboarding join form: a username field, a display name field, and a
 * submit button whose content switches between a text label and a progress spinner. setFieldValues
 * fills both fields and installs new listeners. These listeners report every edit to the caller's
 * callback, re-check the button, and on click submit both fields together. The button is enabled
 * only while both fields hold non-blank text. It is forced off while verifying or while the form
 * is disabled. onFinishInflate builds the state transitioner, so it must run before showVerifying
 * is called.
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
import me.stream.util.trimToString
import me.stream.view.ViewStateTransitioner

class OnboardJoinFirstPageFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet)
  : LinearLayout(
    context,
    attrs
  ),
  OnboardJoinScreenView.FormView {

  @Inject lateinit var keyboardHider: KeyboardHider
  /**
   * The watchers are kept so setFieldValues can detach them before the next call, which stops
   * listeners from stacking up.
   */
  private var usernameWatcher: TextWatcher? = null
  private var displayNameWatcher: TextWatcher? = null

  /**
   * Each of these getters looks the view up by id on every access, so they only work after the
   * layout has been inflated.
   */
  private val username: ThemedTextInputEditText
    get() = findViewById(R.id.username)

  private val displayName: ThemedTextInputEditText
    get() = findViewById(R.id.displayName)

  private val button: ThemedFrameLayout
    get() = findViewById(R.id.button)

  init {
    // In the layout editor preview no injection happens, so keyboardHider stays uninitialized
    // there.
    if (!isInEditMode) {
      Injector.inject(context, this)
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    // The parent is passed only for layout params and attachToRoot is false; the transitioner
    // decides when this label is actually shown.
    val actionButtonInner =
      LayoutInflater.from(context).inflate(
        R.layout.user_profile_modal_toggle_follow_button,
        this.findViewById<ThemedFrameLayout>(R.id.button),
        false
      )
    (actionButtonInner as ThemedTextView).setText(actionButtonInner.resources.getString(R.string.onboardNext))
    val ctx = context
    val spinner = ProgressBar(ctx)
    // The lambda maps each Verifying state to the child shown inside the button container: the
    // spinner for VERIFYING, the label for NOT_VERIFYING.
    this.viewStateTransition = ViewStateTransitioner(
      this.findViewById<ThemedFrameLayout>(R.id.button),
      { state: OnboardJoinScreenView.FormView.Verifying ->
        return@ViewStateTransitioner when (state) {
          OnboardJoinScreenView.FormView.Verifying.VERIFYING -> {
            spinner
          }
          OnboardJoinScreenView.FormView.Verifying.NOT_VERIFYING -> {
            actionButtonInner
          }
        }
      }
    )
    this.viewStateTransition.setState(OnboardJoinScreenView.FormView.Verifying.NOT_VERIFYING)
  }

  private lateinit var viewStateTransition: ViewStateTransitioner<in OnboardJoinScreenView.FormView.Verifying>

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Re-checks the button on attach so it matches any text already in the fields, for example
    // staying disabled when both are empty.
    updateSubmitButton()
  }

  override fun setFieldValues(
    fields: Map<AccountField, String>,
    textFieldChangeCb: (AccountField, String) -> Unit,
    submitCb: (Set<AccountField>) -> Unit
  ) {
    // The old watchers are removed before setText, so filling the fields does not call the
    // previous textFieldChangeCb. The new watchers are added only after the text is set.
    usernameWatcher?.let { username.removeTextChangedListener(it) }
    displayNameWatcher?.let { displayName.removeTextChangedListener(it) }
    username.setText(fields[AccountField.USERNAME])
    // Clears errors left over from an earlier round.
    username.error = null

    displayName.setText(fields[AccountField.DISPLAYNAME])
    displayName.error = null

    button.setOnClickListener(object : OnClickListener {
      override fun onClick(v: View) {
        username.error = null
        // Both fields are always submitted together, even if only one was edited.
        submitCb(
          setOf(
            AccountField.USERNAME,
            AccountField.DISPLAYNAME
          )
        )
        keyboardHider.hide(this@OnboardJoinFirstPageFormView)
      }
    })

    // Every change reports the field's full current text, not the delta, and then re-checks the
    // button.
    username.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
      }

      override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
      ) {
      }

      override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
      ) {
        textFieldChangeCb(
          AccountField.USERNAME,
          s.toString()
        )
        updateSubmitButton()
      }
    }.also { usernameWatcher = it })
    // Assigning the focus listener replaces any earlier one, so unlike the watchers it does not
    // need to be tracked.
    username.onFocusChangeListener = object : OnFocusChangeListener {
      override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
          // Copying the username here fires the display name watcher, so textFieldChangeCb also
          // receives DISPLAYNAME.
          if (displayName.text.isNullOrBlank()) {
            // we copy in the value of 'username'
            displayName.setText(username.text)
          }
        }
      }
    }

    displayName.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
      }

      override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
      ) {
      }

      override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
      ) {
        textFieldChangeCb(
          AccountField.DISPLAYNAME,
          s.toString()
        )
        updateSubmitButton()
      }
    }.also { displayNameWatcher = it })
  }

  override fun showFieldError(
    field: AccountField,
    errorMessage: String
  ) {
    // Any field other than USERNAME or DISPLAYNAME throws.
    when (field) {
      AccountField.USERNAME ->
        username.setError(errorMessage)

      AccountField.DISPLAYNAME ->
        displayName.setError(errorMessage)

      else ->
        throw IllegalArgumentException("was asked to show an error for a field we don't know anything about: $field $errorMessage")
    }
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    username.setEnabled(enabled)
    displayName.setEnabled(enabled)

    // Disabling always turns the button off. Enabling does not turn it on blindly but re-checks
    // that both fields are filled.
    if (!enabled) {
      button.setEnabled(false)
    } else {
      updateSubmitButton()
    }
  }

  override fun focusOnFirstField(fields: Set<AccountField>) {
    // When both fields are requested, the username field takes focus.
    if (fields.contains(AccountField.USERNAME)) {
      username.requestFocus()
    } else if (fields.contains(AccountField.DISPLAYNAME)) {
      displayName.requestFocus()
    } else {
      throw IllegalArgumentException("was asked to focus on fields we don't know anything about: $fields")
    }
  }

  override fun showOnlyFields(fields: Set<AccountField>) {
    // Always throws, whatever the set contains.
    throw IllegalArgumentException("not implemented: don't know how to show only some fields")
  }

  override fun formContainsAtLeastOneOf(fields: Set<AccountField>): Boolean {
    // True if either field is present, for example {DISPLAYNAME} gives true and an empty set gives
    // false.
    return (fields.contains(AccountField.USERNAME) ||
      fields.contains(AccountField.DISPLAYNAME))
  }

  override fun showVerifying(
    show: Boolean
  ) {
    viewStateTransition.setState(
      when (show) {
        true ->
          OnboardJoinScreenView.FormView.Verifying.VERIFYING
        false ->
          OnboardJoinScreenView.FormView.Verifying.NOT_VERIFYING
      }
    )
    // While verifying, the button stays disabled until showVerifying(false) re-checks the fields.
    if (show) {
      button.setEnabled(false)
    } else {
      updateSubmitButton()
    }
  }

  private fun updateSubmitButton() {
    // The text is trimmed first, so username "ann" with display name "   " gives false, while
    // "ann" and "Ann" give true.
    button.setEnabled(
      username.text.trimToString().isNotBlank() &&
        displayName.text.trimToString().isNotBlank()
    )
  }

}
