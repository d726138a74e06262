/*
 * An EditText for use inside a Material text input layout that reads theme key names from XML
 * attributes, subscribes to site theme updates for those keys, and recolors its text, hint and
 * compound drawables from each map it receives. The constructor reads the keys and sets a WorkSans
 * typeface. onFinishInflate and onAttachedToWindow both start the subscription, and a guard on the
 * disposable keeps a single one live. onDetachedFromWindow disposes it and removes the layout
 * listener. When enabled, the view also keeps its parent's bottom margin equal to the parent's top
 * margin whenever it is attached or laid out.
 */
package me.stream.theme.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.google.android.material.textfield.TextInputEditText

import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.stream.core.Injector
import me.stream.theme.R
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement
import me.stream.theme.ThemeElementException

class ThemedTextInputEditText : TextInputEditText, Themed, View.OnLayoutChangeListener {

    /**
     * Injected in the constructor except in edit mode; it must be set before monitorThemeElements
     * reads it.
     */
    @Inject lateinit var siteThemeHelper: SiteThemeHelper

    /**
     * Starts out disposed, so the first monitorThemeElements call subscribes; being disposed again
     * after detach is what allows a new subscription on the next attach.
     */
    private var siteThemeDisposable = Disposables.disposed()
    private val themedTextColorKey: String
    private val themedTextColorDisabledKey: String
    private val themedHintColorKey: String
    private val verticallyCenterInsideTITL: Boolean
    private val themedDrawableLeftKey: String
    private val themedDrawableTopKey: String
    private val themedDrawableRightKey: String
    private val themedDrawableBottomKey: String
    /**
     * Defaults to -1 when the attribute is absent and is passed as-is to
     * ThemedUtil.scaleDrawableAndOverrideIntrinsicSize for every themed drawable.
     */
    private val themedDrawableHeight: Int
    private var lastThemeElements : Map<String, ThemeElement>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.editTextStyle)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Edit mode skips injection, and the lifecycle methods return early there, so the lateinit
        // field is never read in that mode.
        if (!isInEditMode)
            Injector.inject(context, this)
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.ThemedTextInputEditText, defStyleAttr, R.style.Widget_AppCompat_EditText)
            .run {
                try {
                    // Both text color keys are required: a missing attribute makes getString
                    // return null and the !! throws while the view is constructed.
                    themedTextColorKey = getString(R.styleable.ThemedTextInputEditText_themedTextColorKey)!!
                    themedTextColorDisabledKey = getString(R.styleable.ThemedTextInputEditText_themedTextColorDisabledKey)!!
                    // If no hint key is given, the text color key is used; the monitored key set
                    // then holds it only once.
                    themedHintColorKey = getString(R.styleable.ThemedTextInputEditText_themedHintColorKey) ?: themedTextColorKey
                    verticallyCenterInsideTITL =
                        getBoolean(R.styleable.ThemedTextInputEditText_ttietVerticallyCenterInsideTITL, true)
                    // An empty string marks an unused drawable side; applyThemeElements yields
                    // null for blank keys, even though the empty key is still included in the
                    // monitored set.
                    themedDrawableLeftKey = getString(R.styleable.ThemedTextInputEditText_themedDrawableLeftKey) ?: ""
                    themedDrawableTopKey = getString(R.styleable.ThemedTextInputEditText_themedDrawableTopKey) ?: ""
                    themedDrawableRightKey = getString(R.styleable.ThemedTextInputEditText_themedDrawableRightKey) ?: ""
                    themedDrawableBottomKey = getString(R.styleable.ThemedTextInputEditText_themedDrawableBottomKey) ?: ""
                    themedDrawableHeight =
                        getDimensionPixelSize(R.styleable.ThemedTextInputEditText_themedDrawableHeight, -1)
                } finally {
                    recycle()
                }
            }
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.TextAppearance, defStyleAttr, 0)
            .run {
                try {
                    // Only textStyle 1 picks the bold font file; any other value, e.g. 3
                    // (bold|italic), loads the regular file, and passing the style to setTypeface
                    // lets the platform synthesize the missing bold or italic.
                    val typefaceStyle = getInt(R.styleable.TextAppearance_android_textStyle, 0)
                    setTypeface(
                        Typeface.createFromAsset(
                            this@ThemedTextInputEditText.resources.assets,
                            when (typefaceStyle) {
                                1 // bold
                                -> "fonts/WorkSans-Bold.ttf"
                                else -> "fonts/WorkSans-Regular.ttf"
                            }
                        ),
                        typefaceStyle
                    )
                } finally {
                    recycle()
                }
            }
    }

    override fun onFinishInflate() {
        if (isInEditMode) return
        // Subscribes before super.onFinishInflate, so the theme may be applied while inflation is
        // still finishing.
        monitorThemeElements()
        super.onFinishInflate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        if (verticallyCenterInsideTITL)
            adjustMarginsToVerticallyCenter()
        addOnLayoutChangeListener(this)
        monitorThemeElements()
    }

    override fun onDetachedFromWindow() {
        // Disposing sets isDisposed, so the next monitorThemeElements call subscribes again.
        siteThemeDisposable.dispose()
        removeOnLayoutChangeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (verticallyCenterInsideTITL)
            // Posted so the margin change runs after the current layout pass instead of requesting
            // layout from inside it.
            post { adjustMarginsToVerticallyCenter() }
    }

    private fun monitorThemeElements() {
        // Both onFinishInflate and onAttachedToWindow call this; the check stops a second
        // subscription while one is active.
        if (siteThemeDisposable.isDisposed)
            // The trampoline scheduler keeps delivery on the thread that emits, so the view is
            // updated on whatever thread siteThemeHelper emits from.
            siteThemeDisposable =
                siteThemeHelper.monitorKeys(setOf(
                    themedTextColorKey, themedTextColorDisabledKey, themedHintColorKey,
                    themedDrawableLeftKey, themedDrawableRightKey, themedDrawableTopKey, themedDrawableBottomKey))
                    .observeOn(Schedulers.trampoline())
                    .subscribe { applyThemeElements(it) }
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        if (lastThemeElements == map)
            return

        // A color comes from the element's color, or else from a ColorDrawable's color; any other
        // drawable throws, and a key missing from the map also throws.
        val textColor = map[themedTextColorKey]?.let {
            it.color ?: (it.drawable as? ColorDrawable)?.color
            ?: throw ThemeElementException("we were asked to use a non-color to set text color", themedTextColorKey, it)
        } ?: throw ThemeElementException("null", themedTextColorKey, map[themedTextColorKey])
        val textColorDisabled = map[themedTextColorDisabledKey]?.let {
            it.color ?: (it.drawable as? ColorDrawable)?.color
            ?: throw ThemeElementException("we were asked to use a non-color to set text color disabled", themedTextColorDisabledKey, it)
        } ?: throw ThemeElementException("null", themedTextColorDisabledKey, map[themedTextColorDisabledKey])

        // Falls back to the text color when no hint color element is present
        val hintTextColor = map[themedHintColorKey]?.let {
            it.color ?: (it.drawable as? ColorDrawable)?.color
            ?: throw ThemeElementException("we were asked to use a non-color to set text color hint", themedHintColorKey, it)
        } ?: textColor

        // ColorStateList takes the first matching state set: enabled states get textColor, and
        // everything else gets textColorDisabled.
        setTextColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(textColor, textColorDisabled)
            )
        )
        setHintTextColor(hintTextColor)
        // The four vals are assigned inside the let below; the key array order left, top, right,
        // bottom matches indexes 0 to 3.
        val drawableLeft: Drawable?
        val drawableTop: Drawable?
        val drawableRight: Drawable?
        val drawableBottom: Drawable?
        arrayOf(
            themedDrawableLeftKey, themedDrawableTopKey, themedDrawableRightKey, themedDrawableBottomKey)
            .map { drawableKey ->
                if (drawableKey.isNotBlank()) {
                    (map[drawableKey]?.let {
                        // The element's drawable wins over its color, which is wrapped in a
                        // ColorDrawable; the result is scaled to themedDrawableHeight. A non-blank
                        // key absent from the map throws.
                        it.drawable ?: ColorDrawable(
                            it.color
                                ?: throw ThemeElementException(
                                    "somehow has neither drawable or color", drawableKey, it
                                )
                        )
                    }?.let { ThemedUtil.scaleDrawableAndOverrideIntrinsicSize(it, themedDrawableHeight) }
                    ?: throw ThemeElementException("null", drawableKey, map[drawableKey]))
                } else {
                    null
                }
            }.toTypedArray()
            .let { drawableArray ->
                drawableLeft = drawableArray[0]
                drawableTop = drawableArray[1]
                drawableRight = drawableArray[2]
                drawableBottom = drawableArray[3]
            }
        // The relative setter treats the left and right drawables as start and end, so they swap
        // sides in right-to-left layouts.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom)
    }

    private fun adjustMarginsToVerticallyCenter() {
        // A null parent means nothing is adjusted; a parent that is not a ViewGroup, or whose
        // params lack margins, makes the cast throw.
        parent?.let {
            with(it as ViewGroup) {
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                // Layout is requested only when the margins differ, so the layout change this
                // causes does not keep re-triggering requests.
                if (lp.bottomMargin != lp.topMargin) {
                    lp.bottomMargin = lp.topMargin
                    parent.requestLayout()
                }
            }
        }
    }
}
