/*
 * A TextInputLayout that uses the WorkSans regular font and builds its password visibility toggle
 * from site theme drawables. It does this only when both password key attributes are set. The
 * subscription follows the same lifecycle as the themed edit text: it starts at inflate and at
 * attach, a disposed check keeps only one active, and detach disposes it. Each emitted map is
 * turned into a StateListDrawable covering the checked and unchecked states.
 */
package me.stream.theme.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View

import com.google.android.material.textfield.TextInputLayout

import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.stream.core.Injector
import me.stream.theme.R
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement
import me.stream.theme.ThemeElementException

/**
 * A [com.google.android.material.textfield.TextInputLayout] whose password visibility toggle drawable
 * is taken from the site theme.
 */
class ThemedTextInputLayout : TextInputLayout, Themed {
    /**
     * Injected in the constructor except in edit mode, and read only by monitorThemeElements.
     */
    @Inject lateinit var siteThemeHelper: SiteThemeHelper

    /**
     * Starts out disposed so that the first monitorThemeElements call subscribes.
     */
    private var siteThemeDisposable = Disposables.disposed()
    /**
     * Nullable: if either key attribute is missing, monitoring and applying both return early,
     * leaving the toggle drawable as inflated.
     */
    private val themedDrawablePasswordVisibleKey: String?
    private val themedDrawablePasswordHiddenKey: String?
    private val themedDrawableHeight: Int
    private var lastThemeElements : Map<String, ThemeElement>? = null

    constructor(context: Context) : this(context, null)

    /**
     * With defStyleAttr 0, the attribute defaults come from R.style.Widget_Design_TextInputLayout.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode)
            Injector.inject(context, this)
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.ThemedTextInputLayout, defStyleAttr, R.style.Widget_Design_TextInputLayout)
            .run {
                try {
                    themedDrawablePasswordVisibleKey = getString(R.styleable.ThemedTextInputLayout_ttilThemedDrawablePasswordVisibleKey)
                    themedDrawablePasswordHiddenKey = getString(R.styleable.ThemedTextInputLayout_ttilThemedDrawablePasswordHiddenKey)
                    themedDrawableHeight =
                        getDimensionPixelSize(R.styleable.ThemedTextInputLayout_ttilThemedDrawableHeight, -1)
                } finally {
                    recycle()
                }
            }
        setTypeface(Typeface.createFromAsset(resources.assets, "fonts/WorkSans-Regular.ttf"))
    }

    /**
     * Set up the view.
     */
    override fun onFinishInflate() {
        if (isInEditMode) return
        // Switches this view to software rendering before the theme is first applied.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        monitorThemeElements()
        super.onFinishInflate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        monitorThemeElements()
    }

    override fun onDetachedFromWindow() {
        siteThemeDisposable.dispose()
        super.onDetachedFromWindow()
    }

    private fun monitorThemeElements() {
        // Without both keys there is nothing to build a full toggle from, so no subscription is
        // made.
        if (themedDrawablePasswordVisibleKey == null || themedDrawablePasswordHiddenKey == null)
            return
        // Prevents a second subscription when both onFinishInflate and onAttachedToWindow call
        // this.
        if (siteThemeDisposable.isDisposed)
            siteThemeDisposable =
                siteThemeHelper.monitorKeys(setOf(themedDrawablePasswordVisibleKey, themedDrawablePasswordHiddenKey))
                    .observeOn(Schedulers.trampoline())
                    .subscribe { applyThemeElements(it) }
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        if (lastThemeElements == map)
            return
        if (themedDrawablePasswordVisibleKey == null || themedDrawablePasswordHiddenKey == null)
            return
        // The checked state gets the visible drawable and every other state gets the hidden one;
        // each comes from the element's drawable, or else its color as a ColorDrawable, scaled to
        // themedDrawableHeight. A missing key throws.
        with(StateListDrawable()) {
            map[themedDrawablePasswordVisibleKey]?.let {
                ThemedUtil.scaleDrawableAndOverrideIntrinsicSize(
                    it.drawable ?: ColorDrawable(
                        it.color
                            ?: throw ThemeElementException(
                                "somehow has neither drawable or color", themedDrawablePasswordVisibleKey, it
                            )
                    ), themedDrawableHeight
                )
            }?.let { addState(intArrayOf(android.R.attr.state_checked), it) }
            ?: throw ThemeElementException("null", themedDrawablePasswordVisibleKey, map[themedDrawablePasswordVisibleKey])
            map[themedDrawablePasswordHiddenKey]?.let {
                ThemedUtil.scaleDrawableAndOverrideIntrinsicSize(
                    it.drawable ?: ColorDrawable(
                        it.color
                            ?: throw ThemeElementException(
                                "somehow has neither drawable or color", themedDrawablePasswordHiddenKey, it
                            )
                    ), themedDrawableHeight
                )
            }?.let { addState(intArrayOf(-android.R.attr.state_checked), it) }
            ?: throw ThemeElementException("null", themedDrawablePasswordHiddenKey, map[themedDrawablePasswordHiddenKey])
            // A new toggle drawable replaces the old one for every map that passes the checks
            // above.
            passwordVisibilityToggleDrawable = this
        }
    }
}
