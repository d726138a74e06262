/*
 * Presents the site information modal on top of BaseMultiLineModalView: it gives the base class a
 * view switcher for each of three rows and an exit animation for the middle row, and it drives the
 * entrance effect through customAnimatedValue. The injected presenter is bound while the view is
 * attached to a window. Close and settings clicks are passed on to that presenter.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ViewSwitcher

import javax.inject.Inject

import me.stream.R
import me.stream.core.Injector
import me.stream.theme.widget.ThemedFrameLayout

/**
 * View for the site information modal.
 */
class SiteInformationModalView(
    context: Context,
    attrs: AttributeSet
) : BaseMultiLineModalView<SiteInformationModalData>(context, attrs) {
    @Inject
    lateinit var presenter: SiteInformationModalPresenter

    /**
     * The setter throws away every assignment, so the duration always reads 0.
     */
    override var defaultAnimationDurationMs = 0L
        set(value) {
        }

    override var customAnimatedValue = 0.0f
        set(value) {
            // At 0 the view is transparent, the inner frame is at 75% scale and shifted down by
            // the full height. At 1 everything is at rest. At 0.5 the scale is 0.875 and the shift
            // is half the height.
            field = value
            alpha = value
            findViewById<FrameLayout>(R.id.toAnimate).scaleX = 0.75f + 0.25f * value
            findViewById<FrameLayout>(R.id.toAnimate).scaleY = 0.75f + 0.25f * value
            findViewById<FrameLayout>(R.id.toAnimate).translationY = (1.0f - 1.0f * value) * height
        }

    init {
        // The layout editor preview skips injection and leaves the presenter unset, so the attach
        // and detach hooks must return early in that mode.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun outAnimationForRow(row: Int): Animation? {
        // Only row 1 gets an exit animation. It waits for the medium animation time plus 280 ms,
        // then runs for 300 ms. Every other row gets null.
        return if (row == 1) {
            object : Animation() {

            }.apply {
                startOffset = (resources.getInteger(android.R.integer.config_mediumAnimTime) +
                    275 + 5).toLong()
                duration = 300L
            }
        } else {
            null
        }
    }

    override fun viewSwitcherForRow(row: Int): ViewSwitcher? {
        // Rows 0 to 2 map to the top, middle and bottom switchers. Any other row gets null.
        return when (row) {
            0 -> findViewById<ViewSwitcher>(R.id.topViewVW)
            1 -> findViewById<ViewSwitcher>(R.id.midViewVW)
            2 -> findViewById<ViewSwitcher>(R.id.botViewVW)
            else -> null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }

        // The view is handed to the presenter here and taken back in onDetachedFromWindow, so the
        // two calls stay paired.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }

        presenter.dropView(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<View>(R.id.close).setOnClickListener {
            presenter.onCloseClicked()
        }
        findViewById<ThemedFrameLayout>(R.id.showSettings).setOnClickListener {
            presenter.onSettingsClicked()
        }
    }
}
