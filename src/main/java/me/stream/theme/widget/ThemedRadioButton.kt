/*
 * Builds a radio button whose text colors and checked or unchecked indicator come from theme
 * elements that a SiteThemeHelper reports for four keys read from XML. Construction reads those
 * keys, the drawable height and inset, injects dependencies and loads a font from assets based on
 * textStyle. A monitorKeys subscription starts in onFinishInflate or onAttachedToWindow, whichever
 * runs first, and the isDisposed check keeps the other call from subscribing again;
 * onDetachedFromWindow disposes it. Each emitted map goes to applyThemeElements, which sets a
 * ColorStateList for the text and replaces the radio button indicator with a start compound
 * drawable.
 */
package me.stream.theme.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatRadioButton
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.stream.core.Injector
import me.stream.theme.R
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement
import me.stream.theme.ThemeElementException

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class ThemedRadioButton
(context: Context, attrs: AttributeSet, defStyleAttr: Int) : AppCompatRadioButton(context, attrs, defStyleAttr), Themed {
    @Inject
    lateinit var siteThemeHelper: SiteThemeHelper
    private val themedTextColorKey: String
    private val themedTextColorDisabledKey: String
    private val themedDrawableCheckedKey: String
    private val themedDrawableUncheckedKey: String
    private val themedDrawableHeight: Int
    private val themedDrawableHorizontalInset: Int
    private var siteThemeDisposable: Disposable = Disposables.disposed()

    // Uses android.R.attr.radioButtonStyle as the default style attribute, so the platform radio
    // button style still applies to XML that names no explicit style.
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, android.R.attr.radioButtonStyle) {
    }

    init {
        val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedRadioButton, defStyleAttr, 0)
        try {
            // Unlike the drawable keys, the two text color keys are read through
            // getOrDefaultString, which is also given a theme attribute from R.attr.
            themedTextColorKey = arr.getOrDefaultString(context, R.styleable.ThemedRadioButton_themedTextColorKey, R.attr.themedTextColorKey)
            themedTextColorDisabledKey = arr.getOrDefaultString(context, R.styleable.ThemedRadioButton_themedTextColorDisabledKey, R.attr.themedTextColorDisabledKey)
            // getString returns null for an absent attribute, and assigning that to a non-null
            // String property fails during construction, so both drawable key attributes must be
            // set in XML.
            themedDrawableCheckedKey = arr.getString(R.styleable.ThemedRadioButton_trbThemedDrawableCheckedKey)
            themedDrawableUncheckedKey = arr.getString(R.styleable.ThemedRadioButton_trbThemedDrawableUncheckedKey)
            // Pixel sizes, 0 when absent; an inset of 0 skips the InsetDrawable wrapping in
            // applyThemeElements.
            themedDrawableHeight = arr.getDimensionPixelSize(R.styleable.ThemedRadioButton_themedDrawableHeight, 0)
            themedDrawableHorizontalInset = arr.getDimensionPixelSize(R.styleable.ThemedRadioButton_themedDrawableHorizontalInset, 0)
        } finally {
            arr.recycle()
        }

        if (!isInEditMode) {
            Injector.inject(context, this)
        }


        // read the text style (bold/regular/etc) through the TextAppearance styleable.
        val taa = context.theme.obtainStyledAttributes(attrs, R.styleable.TextAppearance, defStyleAttr, 0)
        try {
            // Only textStyle exactly 1 (bold) selects the bold asset; 0, 2 (italic) and 3 (bold
            // and italic) all load the regular file, and the raw style value is still passed to
            // setTypeface along with it.
            val textStyle = taa.getInt(R.styleable.TextAppearance_android_textStyle, 0)
            val typefacePath = if (textStyle == 1) "fonts/WorkSans-Bold.ttf" else "fonts/WorkSans-Regular.ttf"
            setTypeface(Typeface.createFromAsset(resources.assets, typefacePath), textStyle)
        } finally {
            taa.recycle()
        }

    }

    override fun onFinishInflate() {
        if (isInEditMode) {
            return
        }
        // The view is switched to a software layer before theme monitoring starts.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Subscribes here as well as in onAttachedToWindow; whichever call runs first subscribes,
        // and the other finds a live disposable. After a detach, only onAttachedToWindow
        // subscribes again.
        monitorThemeElements()
        super.onFinishInflate()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }


        monitorThemeElements()

    }

    override fun onDetachedFromWindow() {
        // Disposing before super ends updates while detached, and the disposed state lets the next
        // attach subscribe again.
        siteThemeDisposable.dispose()
        super.onDetachedFromWindow()

    }

    private fun monitorThemeElements() {
        if (siteThemeDisposable.isDisposed) {
            // All four keys must resolve: applyThemeElements throws ThemeElementException when any
            // of them is missing from an emitted map.
            siteThemeDisposable = siteThemeHelper.monitorKeys(setOf(themedTextColorKey, themedTextColorDisabledKey, themedDrawableCheckedKey, themedDrawableUncheckedKey))
                    .observeOn(Schedulers.trampoline())
                    .subscribe(Consumer { map -> applyThemeElements(map) })
        }
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        // The element under themedTextColorKey supplies the enabled text color. Its color field is
        // preferred, the color of a ColorDrawable is the fallback, and anything else throws.
        val disabledElement = map[themedTextColorKey]
        disabledElement
                ?: throw ThemeElementException("null", themedTextColorKey, disabledElement)

        val texColor = when {
            disabledElement.color != null -> disabledElement.color
            disabledElement.drawable is ColorDrawable -> disabledElement.drawable.color
            else -> throw ThemeElementException("we were asked to use a non-color to set text color", themedTextColorKey, disabledElement)
        }

        val separateColorDisabledElement = map[themedTextColorDisabledKey]
        separateColorDisabledElement
                ?: throw ThemeElementException("null", themedTextColorDisabledKey, separateColorDisabledElement)
        val disabledTextColor = when {
            separateColorDisabledElement.color != null -> separateColorDisabledElement.color
            separateColorDisabledElement.drawable is ColorDrawable -> separateColorDisabledElement.drawable.color
            else -> throw ThemeElementException("we were asked to use a non-color to set text color disabled", themedTextColorDisabledKey, separateColorDisabledElement)
        }
        // ColorStateList takes the first state set that matches. An enabled button gets texColor,
        // and the empty set matches every other state, so a disabled button gets
        // disabledTextColor. With the rows swapped, the empty set would shadow the enabled entry.
        setTextColor(ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(texColor, disabledTextColor)))

        val drawable = StateListDrawable()
        val checkedDrawableElement = map[themedDrawableCheckedKey]
        checkedDrawableElement
                ?: throw ThemeElementException("null", themedDrawableCheckedKey, checkedDrawableElement)
        // For the indicator a drawable is preferred over a color, the reverse of the text color
        // lookup, and a bare color is wrapped in a ColorDrawable.
        var checkedDrawable: Drawable = when {
            checkedDrawableElement.drawable != null -> checkedDrawableElement.drawable
            checkedDrawableElement.color != null -> ColorDrawable(checkedDrawableElement.color)
            else -> throw ThemeElementException("somehow has neither drawable or color", themedDrawableCheckedKey, checkedDrawableElement)
        }
        checkedDrawable = ThemedUtil.scaleDrawableAndOverrideIntrinsicSize(checkedDrawable, themedDrawableHeight)
        // The inset is applied on the left and right only; for example, an inset of 8 px adds 16
        // px to the intrinsic width and leaves the height unchanged.
        if (themedDrawableHorizontalInset > 0) {
            checkedDrawable = InsetDrawable(checkedDrawable, themedDrawableHorizontalInset, 0, themedDrawableHorizontalInset, 0)
        }

        val uncheckedDrawableElement = map[themedDrawableUncheckedKey]
        uncheckedDrawableElement
                ?: throw ThemeElementException("null", themedDrawableUncheckedKey, uncheckedDrawableElement)
        var uncheckedDrawable: Drawable = when {
            uncheckedDrawableElement.drawable != null -> uncheckedDrawableElement.drawable
            uncheckedDrawableElement.color != null -> ColorDrawable(uncheckedDrawableElement.color)
            else -> throw ThemeElementException("somehow has neither drawable or color", themedDrawableUncheckedKey, uncheckedDrawableElement)
        }
        uncheckedDrawable = ThemedUtil.scaleDrawableAndOverrideIntrinsicSize(uncheckedDrawable, themedDrawableHeight)
        if (themedDrawableHorizontalInset > 0) {
            uncheckedDrawable = InsetDrawable(uncheckedDrawable, themedDrawableHorizontalInset, 0, themedDrawableHorizontalInset, 0)
        }
        // The checked state is added before the empty fallback because StateListDrawable uses the
        // first match; in reverse order, the unchecked drawable would show in every state.
        drawable.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
        drawable.addState(intArrayOf(), uncheckedDrawable)
        // Placing the StateListDrawable at the start and clearing background and buttonDrawable
        // makes it the only visible indicator, and it follows the button's checked state through
        // the drawable state the view passes to its compound drawables.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        background = null
        buttonDrawable = null
    }
}
