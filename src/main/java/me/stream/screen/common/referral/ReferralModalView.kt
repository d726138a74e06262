/*
 * A CoordinatorLayout modal for creating and sharing a short link, with its state driven by an
 * injected presenter that is attached while the view is in a window. The host calls setup to pass
 * the URL to the presenter and store a close callback. The presenter calls setupFromPresenter to
 * wire the share buttons, then switches screens through showInitialState, showWaiting,
 * showCreateLinkFailed and saveLinkToClipboard, which drive two nested ViewAnimators. The send and
 * share methods start an external activity and then run the stored close callback.
 */
package me.stream.screen.common.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.TouchDelegate
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ViewAnimator

import androidx.coordinatorlayout.widget.CoordinatorLayout

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedEditText
import me.stream.theme.widget.ThemedTextView
import me.stream.util.KeyboardHider
import me.stream.util.ViewHelper
import me.stream.util.trimToString
import me.stream.view.DialogContainerFrameLayout

class ReferralModalView(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs),
    DialogContainerFrameLayout.ViewHasCustomAnimatedValueProperty, View.OnLayoutChangeListener {

  /**
   * The getter always returns 0, and writes are discarded.
   */
  override var defaultAnimationDurationMs: Long
    get() = 0
    set(_) {}

  /**
   * A dialog container drives this from 0 to 1. At 0 the view has alpha 0, toAnimate is at scale
   * 0.75 and shifted down by the full height. At 0.5 the scale is 0.875 and the shift is half the
   * height. At 1 the scale is 1 and there is no shift.
   */
  override var customAnimatedValue: Float = 0f
    set(value) {
      field = value
      alpha = value
      toAnimate.scaleX = 0.75f + value / 4
      toAnimate.scaleY = 0.75f + value / 4
      toAnimate.translationY = height * (1f - value)
    }

  @Inject lateinit var keyboardHider: KeyboardHider
  @Inject lateinit var presenter: ReferralModalPresenter

  /**
   * This is a no-op until setup runs, so a send method called earlier starts its activity but
   * closes nothing.
   */
  private var closeCb: () -> Unit = {}

  /**
   * Each getter calls findViewById on every access and caches nothing, so these views are only
   * usable after inflation.
   */
  private val learnMore: ThemedTextView get() = findViewById(R.id.learnMore)
  private val showAdvancedOptions: ThemedTextView get() = findViewById(R.id.showAdvancedOptions)
  private val advancedOptions: LinearLayout get() = findViewById(R.id.advancedOptions)
  private val options: LinearLayout get() = findViewById(R.id.options)
  private val toAnimate: LinearLayout get() = findViewById(R.id.toAnimate)
  private val overallVA: ViewAnimator get() = findViewById(R.id.overallVA)
  private val optionsAndWaitingVA: ViewAnimator get() = findViewById(R.id.optionsAndWaitingVA)
  private val close: View get() = findViewById(R.id.close)
  private val copyLinkClose: ThemedTextView get() = findViewById(R.id.copyLinkClose)
  private val shareViaTwitter: ThemedTextView get() = findViewById(R.id.shareViaTwitter)
  private val shareViaFacebook: ThemedTextView get() = findViewById(R.id.shareViaFacebook)
  private val shareViaClipboard: ThemedTextView get() = findViewById(R.id.shareViaClipboard)
  private val shareViaOther: ThemedTextView get() = findViewById(R.id.shareViaOther)
  private val sourceInput: ThemedEditText get() = findViewById(R.id.sourceInput)
  private val createLinkError: ThemedTextView get() = findViewById(R.id.createLinkError)
  private val copyLinkCreatedLink: ThemedTextView get() = findViewById(R.id.copyLinkCreatedLink)

  init {
    // Injection is skipped in the layout editor preview, so the lateinit fields stay unset there.
    if (!isInEditMode) Injector.inject(context, this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    presenter.takeView(this)
    addOnLayoutChangeListener(this)
  }

  override fun onDetachedFromWindow() {
    // The presenter is dropped before super detaches, while the view is still attached.
    presenter.dropView(this)
    removeOnLayoutChangeListener(this)
    super.onDetachedFromWindow()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    @Suppress("DEPRECATION")
    run {
      // The underline spans the whole string, from index 0 to its length.
      learnMore.text = SpannableString(resources.getString(R.string.referralModalLearnMore)).apply {
        setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
      }
      learnMore.setOnClickListener { presenter.onClickLearnMore() }

      showAdvancedOptions.text = SpannableString(resources.getString(R.string.referralModalAdvancedOptions)).apply {
        setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
      }

      // The incoming fade waits one short-animation duration, and the outgoing fade starts at 0,
      // so the new child appears only after the old one has faded out.
      overallVA.inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        startOffset = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
      }
      overallVA.outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        startOffset = 0
      }

      optionsAndWaitingVA.inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        startOffset = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
      }
      optionsAndWaitingVA.outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        startOffset = 0
      }

      showAdvancedOptions.setOnClickListener {
        // The return value of the first show call decides whether the second call, with false,
        // runs.
        if (!ViewHelper.show(advancedOptions, true)) ViewHelper.show(advancedOptions, false)
        keyboardHider.hide(this)
      }
    }
  }

  override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
    // The listener fires on every layout pass, so the touch delegate is rebuilt only when this
    // view's bounds change.
    if (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom) return // nothing to do
    // extend the show advanced options hit area with a touch delegate
    val hitRect = Rect()
    // The rect is rebuilt on each bounds change so the delegate follows the button's current
    // position.
    showAdvancedOptions.getHitRect(hitRect)
    hitRect.bottom += 48 // grow the hit area downward by 48px
    options.touchDelegate = TouchDelegate(hitRect, showAdvancedOptions)
  }

  /**
   * Both close controls run the same callback and then hide the keyboard. The callback is also
   * stored for the send methods to use.
   */
  fun setup(url: String, closeCb: () -> Unit) {
    presenter.setUrl(url)
    this.closeCb = closeCb
    close.setOnClickListener {
      closeCb.invoke()
      keyboardHider.hide(this)
    }
    copyLinkClose.setOnClickListener {
      closeCb.invoke()
      keyboardHider.hide(this)
    }
  }

  /**
   * Each listener reads sourceInput when it is clicked, so edits made after this call are
   * included. The field is prefilled with lastUsedSource.
   */
  fun setupFromPresenter(lastUsedSource: String,
      twitterLinkCb: (String) -> Unit,
      facebookLinkCb: (String) -> Unit,
      copyLinkCb: (String) -> Unit,
      otherLinkCb: (String) -> Unit) {
    shareViaTwitter.setOnClickListener {
      twitterLinkCb.invoke(sourceInput.text.trimToString())
      keyboardHider.hide(this)
    }
    shareViaFacebook.setOnClickListener {
      facebookLinkCb.invoke(sourceInput.text.trimToString())
      keyboardHider.hide(this)
    }
    shareViaClipboard.setOnClickListener {
      copyLinkCb.invoke(sourceInput.text.trimToString())
      keyboardHider.hide(this)
    }
    shareViaOther.setOnClickListener {
      otherLinkCb.invoke(sourceInput.text.trimToString())
      keyboardHider.hide(this)
    }
    sourceInput.setText(lastUsedSource)
  }

  fun showInitialState() {
    // Child 0 of overallVA holds the options and waiting animator. Each check touches an animator
    // only when its displayed child actually changes.
    if (overallVA.displayedChild != 0) overallVA.displayedChild = 0
    if (optionsAndWaitingVA.displayedChild != 0) optionsAndWaitingVA.displayedChild = 0
    ViewHelper.show(close, true)
    keyboardHider.hide(this)
  }

  fun showWaiting() {
    // ensure the waiting component is showing, along with close
    if (overallVA.displayedChild != 0) overallVA.displayedChild = 0
    if (optionsAndWaitingVA.displayedChild != 1) optionsAndWaitingVA.displayedChild = 1
    ViewHelper.show(close, true)
    keyboardHider.hide(this)
  }

  fun showCreateLinkFailed(errorCode: String) {
    // The error code is formatted into the failure message before the error screen is shown.
    createLinkError.text = resources.getString(R.string.referralModalCreateLinkFailed, errorCode)
    // Child 1 of overallVA is the error screen. The inner animator is left as it was.
    if (overallVA.displayedChild != 1) overallVA.displayedChild = 1
    ViewHelper.show(close, true)
    keyboardHider.hide(this)
  }

  fun saveLinkToClipboard(originalUrl: String, shortLink: String) {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The original URL becomes the clip's label, and the short link is the copied text.
    val clip = ClipData.newPlainText(originalUrl, shortLink)
    clipboardManager.setPrimaryClip(clip)

    copyLinkCreatedLink.text = resources.getString(R.string.referralModalCopyLinkCreatedLink, shortLink)
    // Child 2 of overallVA shows the created link.
    if (overallVA.displayedChild != 2) overallVA.displayedChild = 2
    // hide close; copyLinkClose closes the modal from here
    ViewHelper.show(close, false)
    keyboardHider.hide(this)
  }

  fun sendUserToFacebook(shortLink: String) {
    // The short link is encoded so that its own reserved characters stay inside the u query value.
    val uri = Uri.parse("https://m.facebook.com/sharer.php?u=${Uri.encode(shortLink)}")
    val intent = Intent().apply {
      action = Intent.ACTION_VIEW
      data = uri
    }
    // The activity is started before the modal closes. Unlike showSystemShareMenu, the Facebook
    // and Twitter paths do not hide the keyboard.
    context.startActivity(intent)
    closeCb.invoke()
  }

  fun sendUserToTwitter(shortLink: String) {
    // The tweet template receives the short link first, and the whole resulting text is then
    // encoded into the text parameter.
    val advice = resources.getString(R.string.referralModalDefaultTweetTemplate, shortLink)
    val uri = Uri.parse("https://twitter.com/intent/tweet?text=${Uri.encode(advice)}")
    val intent = Intent().apply {
      action = Intent.ACTION_VIEW
      data = uri
    }
    context.startActivity(intent)
    closeCb.invoke()
  }

  fun showSystemShareMenu(shortLink: String) {
    val intent = Intent().apply {
      action = Intent.ACTION_SEND
      putExtra(Intent.EXTRA_TEXT, shortLink)
      type = "text/plain"
    }
    // createChooser presents the chooser titled with the prompt string instead of sending the
    // intent straight to a default handler.
    context.startActivity(Intent.createChooser(intent, resources.getText(R.string.referralModalIntentChooserPrompt)))
    closeCb.invoke()
    keyboardHider.hide(this)
  }
}
