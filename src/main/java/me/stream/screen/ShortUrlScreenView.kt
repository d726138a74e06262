/*
 * Shows the short-link screen and connects it to its presenter. It injects itself at construction,
 * hands itself to the presenter when attached and releases itself when detached. The presenter
 * reports failures through showError. Edit mode skips all presenter work.
 */
package me.stream.screen

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedCoordinatorLayout

class ShortUrlScreenView(context: Context, attrs: AttributeSet) : ThemedCoordinatorLayout(context, attrs) {

    @Inject lateinit var presenter: ShortUrlScreen.Presenter

    /**
     * Layout previews run without the app's injector, so injection is skipped in edit mode.
     */
    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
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
            // The presenter is released before super so it can stop its pending work while the
            // view is still in place.
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * The code is inserted into a formatted string resource and shown as a long toast.
     */
    fun showError(code: String) {
        Toast.makeText(context, resources.getString(R.string.unexpectedErrorWithCode, code),
                Toast.LENGTH_LONG).show()
    }

}
