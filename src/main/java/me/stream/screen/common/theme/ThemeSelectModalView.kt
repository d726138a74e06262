/*
 * Renders the theme picker as one tappable row per theme, with a marker on the current theme, or
 * as an error panel with a cancel action. It registers with its presenter while attached to a
 * window and forwards row taps and cancel taps to it. A custom animated value fades, scales and
 * slides the dialog content into place.
 */
package me.stream.screen.common.theme

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.SiteTheme
import me.stream.theme.widget.ThemedTextView
import me.stream.util.ViewHelper
import me.stream.view.DialogContainerFrameLayout

class ThemeSelectModalView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), DialogContainerFrameLayout.ViewHasCustomAnimatedValueProperty {
    /**
     * Assignments are ignored, so the duration always reads 0.
     */
    override var defaultAnimationDurationMs: Long = 0L
        set(value) {}

    override var customAnimatedValue: Float = 0f
        set(value) {
            field = value
            alpha = value
            // For example, value 0 gives alpha 0, scale 0.75 and a downward shift of the full view
            // height; 0.5 gives scale 0.875 and half the height; 1 gives full size at rest.
            findViewById<FrameLayout>(R.id.toAnimate).scaleX = 0.75f + value / 4f
            findViewById<FrameLayout>(R.id.toAnimate).scaleY = 0.75f + value / 4f
            findViewById<FrameLayout>(R.id.toAnimate).translationY = (1f - value) * height
        }

    @Inject lateinit var presenter: ThemeSelectModalPresenter

    init {
        // Injection is skipped in the layout-editor preview, which leaves the presenter
        // uninitialised there.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        // The presenter also disposes its running subscription here, before the view is detached.
        presenter.dropView(this)
        super.onDetachedFromWindow()
    }

    fun setAvailableThemes(themes: List<SiteTheme>, currentTheme: SiteTheme) {
        val inflater = LayoutInflater.from(context)
        // Each row is inflated against the list to get its layout parameters but is not attached
        // yet. All rows are added afterwards, after any rows already in the list.
        val views = themes.map { theme ->
            val view = inflater.inflate(R.layout.theme_item, findViewById<LinearLayout>(R.id.themeList), false)

            view.findViewById<TextView>(android.R.id.text1).text = theme.themeKey

            // The marker shows only on the row whose themeKey matches the current theme's
            // themeKey.
            ViewHelper.show(view.findViewById<View>(android.R.id.icon), currentTheme.themeKey == theme.themeKey)

            view.setOnClickListener {
                presenter.onThemeClicked(theme)
            }

            view
        }

        views.forEach { findViewById<LinearLayout>(R.id.themeList).addView(it) }
    }

    fun showCouldNotLoadThemes(code: String) {
        findViewById<ThemedTextView>(R.id.errorTitle).text = resources.getString(
                R.string.unexpectedErrorWithCode, code)
        findViewById<ThemedTextView>(R.id.errorBody).text = resources.getString(R.string.errorCouldNotGetThemes)

        findViewById<ThemedTextView>(R.id.cancel).setOnClickListener {
            presenter.onBackPressed()
        }

        // The error panel takes the place of the theme list, and cancel closes the modal through
        // the presenter's callback.
        ViewHelper.show(findViewById<LinearLayout>(R.id.error), true)
        ViewHelper.show(findViewById<LinearLayout>(R.id.themeList), false)
    }

    fun showCouldNotChangeTheme(code: String) {
        findViewById<ThemedTextView>(R.id.errorTitle).text = resources.getString(
                R.string.unexpectedErrorWithCode, code)
        findViewById<ThemedTextView>(R.id.errorBody).text = resources.getString(R.string.errorCouldNotChangeTheme)

        findViewById<ThemedTextView>(R.id.cancel).setOnClickListener {
            presenter.onBackPressed()
        }

        // This is the same panel as for a load failure; only the body text differs.
        ViewHelper.show(findViewById<LinearLayout>(R.id.error), true)
        ViewHelper.show(findViewById<LinearLayout>(R.id.themeList), false)
    }
}
