/*
 * Implements a checkable image view that shows one of two themed drawables depending on its
 * checked state. The constructor reads the two required theme keys, throws if either is blank, and
 * injects the theme helper outside edit mode. As with the other themed widgets, it subscribes to
 * the helper after inflation and on attach, guarded by siteThemeDisposable, and disposes on
 * detach. Each emitted map resolves both drawables, and updateView picks one by the checked flag,
 * which setChecked and toggle also drive.
 */
package me.stream.theme.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.stream.core.Injector
import me.stream.theme.R
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement
import me.stream.theme.ThemeElementException

/**
 * Basically a custom checkable image button themed via some colors or drawables.
 */
class ThemedImageToggleButton : AppCompatImageView, Checkable, Themed {

    /**
     * Called on every setChecked, including when the value does not change.
     */
    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: ThemedImageToggleButton, isChecked: Boolean)
    }

    @Inject
    lateinit var siteThemeHelper: SiteThemeHelper
    /**
     * Disposed when not subscribed; monitorThemeElements uses that state as its guard.
     */
    private lateinit var siteThemeDisposable: Disposable

    private val titbThemedDrawableCheckedKey: String
    private val titbThemedDrawableUncheckedKey: String

    /**
     * Starts false, so the unchecked drawable is shown once the theme arrives.
     */
    private var _checked: Boolean = false
    /**
     * Both drawables stay null until the first theme emission, so updateView before then sets a
     * null image.
     */
    private var drawableChecked: Drawable? = null
    private var drawableUnchecked: Drawable? = null

    var onCheckedChangeListener: OnCheckedChangeListener? = null

    internal constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        siteThemeDisposable = Disposables.disposed()
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ThemedImageToggleButton,
            defStyle,
            0
        )

        try {
            titbThemedDrawableCheckedKey =
                    a.getString(R.styleable.ThemedImageToggleButton_titbThemedDrawableCheckedKey)
            titbThemedDrawableUncheckedKey =
                    a.getString(R.styleable.ThemedImageToggleButton_titbThemedDrawableUncheckedKey)

            // Both keys are required; the throw happens inside try so the TypedArray is still
            // recycled.
            if (titbThemedDrawableCheckedKey.isBlank() || titbThemedDrawableUncheckedKey.isBlank()) {
                throw IllegalArgumentException("missing either the checked or unchecked key")
            }
        } finally {
            a.recycle()
        }

        // Injection comes after the key check, so a bad layout fails before any injection.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    @Suppress("unused")
    internal constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    override fun onFinishInflate() {
        // Applied on every inflation, including in edit mode, before any subscription.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        if (!isInEditMode) {
            monitorThemeElements()
        }

        super.onFinishInflate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) {
            return
        }

        // No-op when onFinishInflate's subscription is still live.
        monitorThemeElements()
    }

    override fun onDetachedFromWindow() {
        siteThemeDisposable.dispose()

        super.onDetachedFromWindow()
    }

    private fun monitorThemeElements() {
        if (siteThemeDisposable.isDisposed) {
            siteThemeDisposable = siteThemeHelper.monitorKeys(
                setOf(
                    titbThemedDrawableCheckedKey,
                    titbThemedDrawableUncheckedKey
                )
            )
                .observeOn(Schedulers.trampoline())
                .subscribe { elements: Map<String, ThemeElement> -> applyThemeElements(elements) }
        }
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        // Uses the element's drawable if it has one, otherwise a ColorDrawable of its color; an
        // element with neither, or a key missing from the map, throws ThemeElementException. The
        // checked drawable is resolved first, so a failure there leaves the unchecked one
        // unchanged.
        drawableChecked = map[titbThemedDrawableCheckedKey]
            ?.run {
                if (drawable != null) drawable
                else ColorDrawable(
                    color ?: throw ThemeElementException(
                        "somehow got a theme element with no drawable or color for key",
                        titbThemedDrawableCheckedKey,
                        this
                    )
                )
            }
            ?: throw ThemeElementException("null", titbThemedDrawableCheckedKey, null)

        drawableUnchecked = map[titbThemedDrawableUncheckedKey]
            ?.run {
                if (drawable != null) drawable
                else ColorDrawable(
                    color ?: throw ThemeElementException(
                        "somehow got a theme element with no drawable or color for key",
                        titbThemedDrawableUncheckedKey,
                        this
                    )
                )
            }
            ?: throw ThemeElementException("null", titbThemedDrawableUncheckedKey, null)

        // Redraws with the new drawables for the current checked state.
        updateView()
    }

    override fun isChecked(): Boolean = _checked

    override fun setChecked(checked: Boolean) {
        _checked = checked
        // The listener hears the new value before the image is redrawn.
        onCheckedChangeListener?.onCheckedChanged(this, checked)

        updateView()
    }

    override fun toggle() {
        // Assigning isChecked calls setChecked, so toggling also notifies the listener.
        isChecked = !_checked
    }

    private fun updateView() {
        setImageDrawable(if (isChecked) drawableChecked else drawableUnchecked)
    }
}
