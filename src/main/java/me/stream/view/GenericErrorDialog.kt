/*
 * Displays an error dialog with a title, up to two body texts, an optional retry action and a
 * confirm action. It exposes its opacity as the animated value driven through
 * DialogContainerFrameLayout.ViewHasCustomAnimatedValueProperty.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper

class GenericErrorDialog(context: Context, attrs: AttributeSet?) : CoordinatorLayout(context, attrs), DialogContainerFrameLayout.ViewHasCustomAnimatedValueProperty {

    override var defaultAnimationDurationMs: Long = 0
        // The duration cannot be changed; new values are ignored.
        set(value) {
        }

    init {
        if (!this.isInEditMode) {
            Injector.inject(context, this)
        }
    }

    /**
     * Null or blank body texts hide their views. The retry button is shown only when it has both a
     * non-blank label and a callback; for example, a label with a null retryCb hides it. Both
     * callbacks receive this dialog as their View argument.
     */
    fun setValues(titleText: CharSequence,
                  body1Text: CharSequence?,
                  body2Text: CharSequence?,
                  retryText: CharSequence?,
                  confirmText: CharSequence?,
                  retryCb: ((View) -> Unit)?,
                  confirmCb: ((View) -> Unit)) {

        findViewById<ThemedTextView>(R.id.title).text = titleText

        if(body1Text.isNullOrBlank()) {
            ViewHelper.show(findViewById<ThemedTextView>(R.id.body1), false)
        }
        else {
            findViewById<ThemedTextView>(R.id.body1).text = body1Text
        }

        if (body2Text.isNullOrBlank()) {
            ViewHelper.show(findViewById<ThemedTextView>(R.id.body2), false)
        }
        else {
            findViewById<ThemedTextView>(R.id.body2).text = body2Text
        }

        if (retryText.isNullOrBlank() || retryCb == null) {
            ViewHelper.show(findViewById<ThemedTextView>(R.id.retry), false)
        }
        else {
            findViewById<ThemedTextView>(R.id.retry).text = retryText
            findViewById<ThemedTextView>(R.id.retry).setOnClickListener {
                retryCb.invoke(this)
            }
        }

        findViewById<ThemedTextView>(R.id.confirm).text = confirmText

        findViewById<ThemedTextView>(R.id.confirm).setOnClickListener {
            confirmCb.invoke(this)
        }
    }

    /**
     * Each assignment also sets the view's alpha, so animating from 0 to 1 fades the dialog in,
     * and a value of 0.5 draws it half transparent.
     */
    override var customAnimatedValue: Float = 0f
        set(value) {
            field = value
            setAlpha(value)
        }
}
