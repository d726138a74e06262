/*
 * Hosts the sign-in form, wires each widget to the injected presenter, and enables the submit
 * button only while both fields hold non-blank text. Injection in init fills the presenter and
 * keyboard hider before the view is attached. Attaching hands the view to the presenter and
 * detaching takes it back, so the presenter's back handling only works while the view is attached.
 * Listeners are registered in onFinishInflate, once the child views exist. It also supplies fade
 * animators for moves to and from the onboarding and forgot-password screens.
 */
package me.stream.screen.signin

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.screen.HasCustomScreenToScreenAnimation
import me.stream.screen.join.OnboardJoinScreenView
import me.stream.screen.join.OnboardJoinSocialScreenView
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTextInputEditText
import me.stream.theme.widget.ThemedTextView
import me.stream.util.HandlesBackButton
import me.stream.util.KeyboardHider
import me.stream.util.trimToString
import me.stream.view.ForgotPasswordScreenView

class SignInScreenView(context: Context, attrs: AttributeSet)
    : ThemedCoordinatorLayout(context, attrs), HandlesBackButton, HasCustomScreenToScreenAnimation {
  init {
    // Injection is skipped in the layout editor preview, where both lateinit fields stay unset and
    // reading them would throw.
    if (!isInEditMode) Injector.inject(context, this)
  }

  @Inject lateinit var keyboardHider: KeyboardHider
  @Inject lateinit var presenter: SignInScreen.Presenter

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    presenter.takeView(this)
    // Recomputes the button state on attach, because the watchers only fire on later text changes;
    // without this, the button would keep its layout state until the first keystroke.
    updateSubmitButton()
  }

  override fun onDetachedFromWindow() {
    // The view is dropped before super so the presenter releases it while it is still attached.
    presenter.dropView(this)
    super.onDetachedFromWindow()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    (findViewById(R.id.username) as ThemedTextInputEditText).addTextChangedListener(
        object : TextWatcher {
          // Runs on every edit in the username field, so the button state follows the current
          // text; the password watcher below does the same.
          override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateSubmitButton()
          }

          override fun afterTextChanged(s: Editable?) {}

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    (findViewById(R.id.password) as ThemedTextInputEditText).addTextChangedListener(
        object : TextWatcher {
          override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateSubmitButton()
          }

          override fun afterTextChanged(s: Editable?) {}

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

    (findViewById(R.id.signInButton) as ThemedTextView).setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        // The keyboard is hidden before navigating so it does not stay open over the next screen.
        keyboardHider.hide(this@SignInScreenView)
        // The raw, untrimmed text is passed on, and the presenter trims it.
        presenter.onClickSignIn(
            this@SignInScreenView,
            (findViewById(R.id.username) as ThemedTextInputEditText).text.toString(),
            (findViewById(R.id.password) as ThemedTextInputEditText).text.toString())
      }
    })

    (findViewById(R.id.signInFacebook) as ThemedTextView).setOnClickListener {
      presenter.onClickFacebook(this)
    }
    (findViewById(R.id.signInTwitter) as ThemedTextView).setOnClickListener {
      presenter.onClickTwitter(this)
    }
    (findViewById(R.id.signInInstagram) as ThemedTextView).setOnClickListener {
      presenter.onClickInstagram(this)
    }
    (findViewById(R.id.signInGoogle) as ThemedTextView).setOnClickListener {
      presenter.onClickGoogle(this)
    }

    (findViewById(R.id.forgotPassword) as ThemedTextView).setOnClickListener {
      presenter.onClickForgotPassword(this)
    }
    // Underline the forgot-password link
    (findViewById(R.id.forgotPassword) as ThemedTextView).paintFlags =
        (findViewById(R.id.forgotPassword) as ThemedTextView).paintFlags or Paint.UNDERLINE_TEXT_FLAG

    (findViewById(R.id.goBack) as FrameLayout).setOnClickListener {
      // The boolean result is ignored, because a click only asks for a back step.
      presenter.onBackPressed()
    }

    (findViewById(R.id.signInTermsReminder) as ThemedTextView).setOnClickListener {
      presenter.onClickSignInTermsReminder(this)
    }
  }

  override fun onBackPressed(): Boolean {
    return presenter.onBackPressed()
  }

  /**
   * The button is enabled only if both fields are non-blank after trimming; for example, username
   * "  " with password "x" leaves it disabled.
   */
  private fun updateSubmitButton() {
    (findViewById(R.id.signInButton) as ThemedTextView).isEnabled =
        (findViewById(R.id.username) as ThemedTextInputEditText).text.trimToString().isNotBlank() &&
            (findViewById(R.id.password) as ThemedTextInputEditText).text.trimToString().isNotBlank()
  }

  /**
   * Only these three previous screens get the fade-in, which is the same for all three; any other
   * screen returns null, so no custom animator is supplied.
   */
  override fun animatorForScreenIn(previousScreenView: View): Animator? =
      when (previousScreenView) {
        is OnboardJoinSocialScreenView ->
          AnimatorInflater.loadAnimator(context, R.animator.screen_in_just_fade)
        is OnboardJoinScreenView ->
          AnimatorInflater.loadAnimator(context, R.animator.screen_in_just_fade)
        is ForgotPasswordScreenView ->
          AnimatorInflater.loadAnimator(context, R.animator.screen_in_just_fade)
        else -> null
      }

  /**
   * Mirrors the incoming case: the same three next screens get the fade-out, and any other screen
   * returns null.
   */
  override fun animatorForScreenOut(nextScreenView: View): Animator? =
      when (nextScreenView) {
        is OnboardJoinSocialScreenView ->
          AnimatorInflater.loadAnimator(context, R.animator.screen_out_just_fade)
        is OnboardJoinScreenView ->
          AnimatorInflater.loadAnimator(context, R.animator.screen_out_just_fade)
        is ForgotPasswordScreenView ->
          AnimatorInflater.loadAnimator(context, R.animator.screen_out_just_fade)
        else -> null
      }
}
