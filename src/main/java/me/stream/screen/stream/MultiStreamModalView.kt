/*
 * Modal view that lists a stream's multi-streams and switches between that content and an error
 * panel with a retry button. When not in edit mode, the presenter is injected at construction,
 * bound on attach and released on detach. setStream passes the request to the presenter, which
 * calls back with setDisplayValue or showLoadMultiStreamsError. customAnimatedValue drives the
 * modal's fade, scale and slide as a single value.
 */
package me.stream.screen.stream

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ViewSwitcher
import javax.inject.Inject
import me.stream.R
import me.stream.core.Injector
import me.stream.data.search.MultiStream
import me.stream.data.search.Stream
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.view.BaseMultiLineModalView

class MultiStreamModalView(context: Context, attrs: AttributeSet) :
    BaseMultiLineModalView<MultiStreamModalView.Data>(context, attrs) {
  @Inject lateinit var presenter: MultiStreamModalPresenter

  init {
    // Injection and presenter binding are skipped in the layout editor, so the lateinit presenter
    // is never read there.
    if (!isInEditMode) {
      Injector.inject(context, this)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (isInEditMode) {
      return
    }
    presenter.takeView(this)
  }

  override fun onDetachedFromWindow() {
    if (!isInEditMode) {
      presenter.dropView(this)
    }
    super.onDetachedFromWindow()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    findViewById<View>(R.id.close).setOnClickListener { presenter.onCloseClicked() }
    // The content panel starts visible and the error panel hidden, so nothing is shown as an error
    // until a load fails.
    ViewHelper.show(findViewById<LinearLayout>(R.id.content), true)
    ViewHelper.show(findViewById<LinearLayout>(R.id.error), false)
  }

  override fun outAnimationForRow(row: Int): Animation? {
    return when (row) {
      // Only row 1 gets an out animation. It is an empty Animation used for timing, starting after
      // the platform medium animation time plus 280 ms and lasting 300 ms. Every other row gets
      // null.
      1 ->
          object : Animation() {}.apply {
            startOffset =
                (resources.getInteger(android.R.integer.config_mediumAnimTime) + 275 + 5).toLong()
            duration = 300L
          }
      else -> null
    }
  }

  override fun viewSwitcherForRow(row: Int): ViewSwitcher? {
    // Maps row indexes 0 to 2 to the three view switchers from top to bottom. Any other index gets
    // null.
    return when (row) {
      0 -> findViewById(R.id.topViewVW)
      1 -> findViewById(R.id.midViewVW)
      2 -> findViewById(R.id.botViewVW)
      else -> null
    }
  }

  fun setStream(stream: Stream, currentMultiStream: MultiStream?) {
    presenter.setStream(stream, currentMultiStream)
  }

  override fun setDisplayValue(t: Data) {
    super.setDisplayValue(t)
    // A successful load switches back from the error panel, which covers a retry that succeeds.
    ViewHelper.show(findViewById<LinearLayout>(R.id.content), true)
    ViewHelper.show(findViewById<LinearLayout>(R.id.error), false)
  }

  /**
   * Scale goes from 0.75 to 1 and translation from the full height to 0. For example, 0.5 gives
   * alpha 0.5, a scale of 0.875 and a downward shift of half the view's height.
   */
  override var customAnimatedValue: Float = 0f
    set(value) {
      field = value
      alpha = value
      findViewById<FrameLayout>(R.id.toAnimate).scaleX = 0.75f + value / 4
      findViewById<FrameLayout>(R.id.toAnimate).scaleY = 0.75f + value / 4
      findViewById<FrameLayout>(R.id.toAnimate).translationY = (1f - value) * height
    }

  override var defaultAnimationDurationMs: Long = 0

  fun showLoadMultiStreamsError(errorCode: String, retryCb: () -> Unit) {
    findViewById<ThemedTextView>(R.id.errorBody).run {
      // A blank code falls back to the generic message. Otherwise the code is formatted into the
      // message.
      if (errorCode.isBlank()) {
        text = resources.getString(R.string.unexpectedError)
      } else {
        text = resources.getString(R.string.unexpectedErrorWithCode, errorCode)
      }
    }
    findViewById<ThemedTextView>(R.id.errorTitle).run {
      text = resources.getString(R.string.errorCouldNotGetMultiStreamsTitle)
    }

    ViewHelper.show(findViewById<LinearLayout>(R.id.content), false)
    ViewHelper.show(findViewById<LinearLayout>(R.id.error), true)
    // Each call replaces the previous listener, so only the latest retry callback runs.
    findViewById<ThemedTextView>(R.id.retry).setOnClickListener { retryCb() }
  }

  data class Data(
      val stream: Stream,
      val multiStreams: List<MultiStream>,
      val currentMultiStream: MultiStream?,
      val clickCallback: (MultiStream) -> Unit
  )
}
