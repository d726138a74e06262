/*
 * Binds a TextView's text colors, link color, background and compound drawables to named theme
 * elements supplied by SiteThemeHelper. Construction reads the element keys and sizes from XML
 * attributes, checks that they do not conflict and picks a font file from textStyle. Once inflated
 * or attached, the view subscribes to the helper for every key it uses, and each emitted map is
 * passed to applyThemeElements. That method resolves each key to a color or drawable, throws
 * ThemeElementException when a configured key is missing or has the wrong kind of value, and
 * remembers the last map it fully applied. Detaching disposes the subscription, and setting
 * overrideThemedColorKey restarts it with a recomputed key set.
 */
package me.stream.theme.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.stream.core.Injector
import me.stream.theme.R
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement
import me.stream.theme.ThemeElementException

import org.slf4j.LoggerFactory

/**
 * Defaults to the platform textViewStyle so that unstyled instances still get normal TextView
 * styling.
 */
open class ThemedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), Themed {

    private val logger = LoggerFactory.getLogger(ThemedTextView::class.java)

    /**
     * The text color and link color keys must be present in XML or init fails; every other key
     * defaults to an empty string, and a blank key switches its feature off.
     */
    private val themedTextColorKey: String
    private val themedTextColorDisabledKey: String
    private val themedTextColorSelectedKey: String
    private val themedLinkColorKey: String
    private val themedBackgroundSolidColorKey: String
    private val themedBackgroundStrokeColorKey: String
    /**
     * Stroke width in pixels from getDimension, 0 when unset; it is shared by the fixed background
     * and the state-list background.
     */
    private val themedBackgroundStrokeWidth: Float
    private val themedBackgroundStateListDrawableKey: String
    private val themedBackgroundPressedSolidColorKey: String
    private val themedBackgroundPressedStrokeColorKey: String
    private val themedBackgroundEnabledSolidColorKey: String
    private val themedBackgroundEnabledStrokeColorKey: String
    private val themedBackgroundDisabledSolidColorKey: String
    private val themedBackgroundDisabledStrokeColorKey: String
    private val themedDrawableLeftKey: String
    private val themedDrawableTopKey: String
    private val themedDrawableRightKey: String
    private val themedDrawableBottomKey: String
    /**
     * Compound drawable height in pixels, or -1 when the attribute is absent; it is passed to
     * ThemedUtil unchanged.
     */
    private val themedDrawableHeight: Int
    /**
     * Left and right inset in pixels for every compound drawable; 0 means no InsetDrawable wrapper
     * is added.
     */
    private val themedDrawableHorizontalInset: Int

    @Inject
    lateinit var siteThemeHelper: SiteThemeHelper

    /**
     * Starts disposed so that the isDisposed guard in monitorThemeElements lets the first
     * subscription through.
     */
    private var siteThemeDisposable: Disposable = Disposables.disposed()

    /**
     * Null until one whole map has been applied without an exception; onMeasure also reads it.
     */
    private var lastThemeElements: Map<String, ThemeElement>? = null

    private var warnedAboutMeasureBeforeThemeApplied: Boolean = false

    /**
     * Steps run in order: text colors, link color, fixed background, state-list background,
     * compound drawables. Any step can throw before lastThemeElements is updated.
     */
    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        // Map equality, not identity, so a fresh but equal map emitted by the helper causes no
        // repeated work.
        if (lastThemeElements == map) {
            return
        }

        // Each color is taken from the element's color, or else from the color of a ColorDrawable
        // element; any other drawable throws, and a key absent from the map throws with the
        // message "null".
        val textColor: Int = map[themedTextColorKey]?.let { themeElement ->
            themeElement.color
                ?: (themeElement.drawable as? ColorDrawable)?.color
                ?: throw ThemeElementException(
                    message = "we were asked to use a non-color to set text color",
                    key = themedTextColorKey,
                    themeElement = themeElement
                )
        } ?: throw ThemeElementException("null", themedTextColorKey, map[themedTextColorKey])
        val textColorDisabled: Int = map[themedTextColorDisabledKey]?.let {
            it.color
                ?: (it.drawable as? ColorDrawable)?.color
                ?: throw ThemeElementException(
                    message = "we were asked to use a non-color to set text color disabled",
                    key = themedTextColorDisabledKey,
                    themeElement = it
                )
        }
            ?: throw ThemeElementException(
                "null",
                themedTextColorDisabledKey,
                map[themedTextColorDisabledKey]
            )
        val textColorSelected: Int = map[themedTextColorSelectedKey]?.let {
            it.color
                ?: (it.drawable as? ColorDrawable)?.color
                ?: throw ThemeElementException(
                    message = "we were asked to use a non-color to set text color selected",
                    key = themedTextColorSelectedKey,
                    themeElement = it
                )
        }
            ?: throw ThemeElementException(
                "null",
                themedTextColorSelectedKey,
                map[themedTextColorSelectedKey]
            )
        // A ColorStateList uses the first state set that matches. An enabled, unselected view gets
        // textColor and an enabled, selected view gets textColorSelected. A disabled view matches
        // only the third set, so a disabled, selected view shows textColorDisabled.
        setTextColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(
                        android.R.attr.state_enabled,
                        -android.R.attr.state_selected
                    ),
                    intArrayOf(
                        android.R.attr.state_enabled,
                        android.R.attr.state_selected
                    ),
                    intArrayOf(
                        -android.R.attr.state_enabled
                    )
                ),
                intArrayOf(
                    textColor,
                    textColorSelected,
                    textColorDisabled
                )
            )
        )

        // The link key is always non-null after init, but a blank value skips link coloring; a
        // non-blank key that is absent from the map throws.
        if (!themedLinkColorKey.isBlank()) {
            map[themedLinkColorKey]?.let { themeElement ->
                setLinkTextColor(
                    themeElement.color
                        ?: (themeElement.drawable as? ColorDrawable)?.color
                        ?: throw ThemeElementException(
                            message = "we were asked to use a non-color to set link color",
                            key = themedLinkColorKey,
                            themeElement = themeElement
                        )
                )
            } ?: throw ThemeElementException("null", themedLinkColorKey, map[themedLinkColorKey])
        }

        // init rejects using these keys together with a state-list key, so at most one of this
        // block and the next one runs.
        if (themedBackgroundSolidColorKey.isNotBlank() || themedBackgroundStrokeColorKey.isNotBlank()) {
            // The current background is copied through its constant state and mutated, so color
            // changes do not reach other drawables that share that state; this requires an
            // existing background to have a constant state, or the !! throws. With no background,
            // a plain GradientDrawable is used.
            val baseDrawable: Drawable =
                background?.let { it.constantState!!.newDrawable().mutate() } ?: GradientDrawable()
            val solidColor: Int = if (themedBackgroundSolidColorKey.isNotBlank()) {
                (map[themedBackgroundSolidColorKey]
                    ?: throw ThemeElementException(
                        "null",
                        themedBackgroundSolidColorKey,
                        map[themedBackgroundSolidColorKey]
                    )).let {
                    // Unlike text colors, a background color whose element is a non-ColorDrawable
                    // drawable gets a separate error message from one that has neither a color nor
                    // a drawable.
                    it.color
                        ?: (it.drawable as? ColorDrawable)?.color
                        ?: if (it.drawable != null) {
                            throw ThemeElementException(
                                message = "cannot use a drawable for the color",
                                key = themedBackgroundSolidColorKey,
                                themeElement = it
                            )
                        } else {
                            throw ThemeElementException(
                                message = "somehow had no color or drawable?",
                                key = themedBackgroundSolidColorKey,
                                themeElement = it
                            )
                        }
                }
            } else {
                // Integer.MAX_VALUE is what ThemedUtil receives for the solid color when only a
                // stroke key is configured.
                Integer.MAX_VALUE
            }
            val strokeColor: Int = if (themedBackgroundStrokeColorKey.isNotBlank()) {
                (map[themedBackgroundStrokeColorKey]
                    ?: throw ThemeElementException(
                        "null",
                        themedBackgroundStrokeColorKey,
                        map[themedBackgroundStrokeColorKey]
                    )).let {
                    it.color
                        ?: (it.drawable as? ColorDrawable)?.color
                        ?: if (it.drawable != null) {
                            throw ThemeElementException(
                                message = "cannot use a drawable for the color",
                                key = themedBackgroundStrokeColorKey,
                                themeElement = it
                            )
                        } else {
                            throw ThemeElementException(
                                message = "somehow had no color or drawable?",
                                key = themedBackgroundStrokeColorKey,
                                themeElement = it
                            )
                        }
                }
            } else {
                // Likewise, Integer.MAX_VALUE is passed for the stroke color when only a solid key
                // is configured.
                Integer.MAX_VALUE
            }
            // The return value is not used; baseDrawable itself becomes the background on the next
            // line.
            ThemedUtil.adjustDrawableColor(
                context,
                baseDrawable,
                solidColor,
                strokeColor,
                themedBackgroundStrokeWidth
            )
            background = baseDrawable
        }

        // ThemedUtil builds the drawable from the map and the pressed, enabled and disabled keys,
        // replacing the background on every application.
        if (themedBackgroundStateListDrawableKey.isNotBlank()) {
            background = ThemedUtil.makeStateListDrawable(
                map,
                context,
                themedBackgroundStateListDrawableKey,
                themedBackgroundPressedSolidColorKey,
                themedBackgroundPressedStrokeColorKey,
                themedBackgroundEnabledSolidColorKey,
                themedBackgroundEnabledStrokeColorKey,
                themedBackgroundDisabledSolidColorKey,
                themedBackgroundDisabledStrokeColorKey,
                themedBackgroundStrokeWidth
            )
        }


        // When no side key is set, the compound drawables stay as inflated.
        if (themedDrawableLeftKey.isNotBlank() ||
            themedDrawableTopKey.isNotBlank() ||
            themedDrawableRightKey.isNotBlank() ||
            themedDrawableBottomKey.isNotBlank()
        ) {
            // Yields exactly four entries, in left, top, right, bottom order, with null for each
            // blank side.
            val dr =
                listOf(
                    themedDrawableLeftKey,
                    themedDrawableTopKey,
                    themedDrawableRightKey,
                    themedDrawableBottomKey
                )
                    .map { key ->
                        // a blank key leaves that side without a drawable
                        if (key.isBlank()) {
                            return@map null
                        }
                        val actualKey: String
                        // The override replaces the final path segment of every side's key. For
                        // example, "icons/home/grey" with override "white" becomes
                        // "icons/home/white", while a key with no slash, such as "home", becomes
                        // "home/white".
                        if (overrideThemedColorKey != null) {
                            Regex("/[^/]+$").replace(key, "").let {
                                actualKey = "$it/$overrideThemedColorKey"
                            }
                        } else {
                            actualKey = key
                        }
                        // A missing side element throws with a null element, even when the
                        // un-overridden key is present in the map.
                        val element = map[actualKey]
                            ?: throw ThemeElementException("null", actualKey, null)
                        // A real drawable wins over a color; a color-only element is wrapped in a
                        // ColorDrawable so that it can still be scaled.
                        val drawable: Drawable = element.drawable ?: element.color?.let {
                            return@let ColorDrawable(it)
                        } ?: throw ThemeElementException(
                            "somehow has neither drawable or color",
                            actualKey,
                            element
                        )
                        val scaleDrawable: Drawable =
                            ThemedUtil.scaleDrawableAndOverrideIntrinsicSize(
                                drawable,
                                themedDrawableHeight
                            )
                        // The same inset is applied on both horizontal sides and none vertically,
                        // for example 8 px each side for a value of 8.
                        if (themedDrawableHorizontalInset > 0) {
                            return@map InsetDrawable(
                                scaleDrawable,
                                themedDrawableHorizontalInset,
                                0,
                                themedDrawableHorizontalInset,
                                0
                            )
                        }
                        return@map scaleDrawable
                    }

            // The relative variant places the "left" key at the start side and the "right" key at
            // the end side, so they swap in right-to-left layouts.
            setCompoundDrawablesRelativeWithIntrinsicBounds(dr[0], dr[1], dr[2], dr[3])
        }
        // Recorded only after every step has succeeded, so a map that threw partway is applied
        // again if it is emitted again.
        lastThemeElements = map
    }

    override fun onFinishInflate() {
        // In the layout editor no injection happened, so siteThemeHelper cannot be used.
        if (isInEditMode) {
            return
        }

        // Software rendering is set for this view before theming starts.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Subscribes before the parent's inflate callback runs; the guard in monitorThemeElements
        // keeps the later attach call from subscribing a second time.
        monitorThemeElements()
        super.onFinishInflate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        // Resubscribes after a detach has disposed the previous subscription, so a reattached view
        // picks up the current theme.
        monitorThemeElements()
    }

    override fun onDetachedFromWindow() {
        // Stops theme updates while the view is off-window; onAttachedToWindow starts them again.
        siteThemeDisposable.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Changing this restarts the subscription, because both the override key itself and the
     * overridden drawable keys belong in the monitored set.
     */
    var overrideThemedColorKey: String? = null
        set(value) {
            field = value
            // Disposing first is required; otherwise the isDisposed guard would keep the old key
            // set.
            siteThemeDisposable.dispose()
            monitorThemeElements()
        }

    private fun monitorThemeElements() {
        // Returns early while a subscription is active, which makes repeated calls from inflate,
        // attach and the override setter harmless.
        if (!siteThemeDisposable.isDisposed) {
            return
        }
        // For every non-blank drawable key, both the key itself and the key with the override
        // applied, as applyThemeElements looks it up, are monitored.
        val additionalKeys = mutableSetOf<String>()
        if (themedDrawableLeftKey.isNotBlank()) {
            additionalKeys += themedDrawableLeftKey
            if (overrideThemedColorKey != null) {
                additionalKeys += overrideDrawableKey(themedDrawableLeftKey)
            }
        }
        if (themedDrawableTopKey.isNotBlank()) {
            additionalKeys += themedDrawableTopKey
            if (overrideThemedColorKey != null) {
                additionalKeys += overrideDrawableKey(themedDrawableTopKey)
            }
        }
        if (themedDrawableRightKey.isNotBlank()) {
            additionalKeys += themedDrawableRightKey
            if (overrideThemedColorKey != null) {
                additionalKeys += overrideDrawableKey(themedDrawableRightKey)
            }
        }
        if (themedDrawableBottomKey.isNotBlank()) {
            additionalKeys += themedDrawableBottomKey
            if (overrideThemedColorKey != null) {
                additionalKeys += overrideDrawableKey(themedDrawableBottomKey)
            }
        }
        if (overrideThemedColorKey != null) {
            // The override key is monitored on its own as well as inside the overridden drawable
            // keys.
            additionalKeys += overrideThemedColorKey!!
        }
        // Blank keys are included in the set as they are; the added keys cover the override
        // variants that applyThemeElements will look up.
        siteThemeDisposable = siteThemeHelper
            .monitorKeys(
                keys = setOf(
                    themedTextColorKey,
                    themedTextColorDisabledKey,
                    themedTextColorSelectedKey,
                    themedLinkColorKey,
                    themedBackgroundSolidColorKey,
                    themedBackgroundStrokeColorKey,
                    themedDrawableLeftKey,
                    themedDrawableRightKey,
                    themedDrawableTopKey,
                    themedDrawableBottomKey,
                    themedBackgroundPressedSolidColorKey,
                    themedBackgroundPressedSolidColorKey,
                    themedBackgroundPressedStrokeColorKey,
                    themedBackgroundEnabledSolidColorKey,
                    themedBackgroundEnabledStrokeColorKey,
                    themedBackgroundDisabledSolidColorKey,
                    themedBackgroundDisabledStrokeColorKey
                ) + additionalKeys
            )
            .observeOn(Schedulers.trampoline())
            .subscribe { themeElements ->
                applyThemeElements(themeElements)
            }
    }

    /**
     * Uses the same regex as applyThemeElements, so the monitored keys match the keys that are
     * looked up; the two must stay in step.
     */
    private fun overrideDrawableKey(key: String): String =
        Regex("/[^/]+$").replace(key, "").let { "$it/$overrideThemedColorKey" }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Logs at most once per view, and only while no theme has been applied and one dimension
        // is not EXACTLY, since only then can content such as drawables change the measured size.
        if (lastThemeElements == null && !warnedAboutMeasureBeforeThemeApplied &&
            (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY ||
                    MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
        ) {
            logger.debug(
                "onMeasure was called before theme applied, sizes will likely be wrong for view {}",
                this
            )
            warnedAboutMeasureBeforeThemeApplied = true
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Runs after the property initializers written above it, so logger, the disposable and
     * overrideThemedColorKey are already set when this block runs.
     */
    init {
        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ThemedTextView,
            defStyleAttr,
            0
        )
        try {
            // A missing attribute here makes getString return null, and the !! then throws during
            // construction.
            themedTextColorKey =
                array.getString(R.styleable.ThemedTextView_themedTextColorKey)!!
            themedTextColorDisabledKey =
                array.getString(R.styleable.ThemedTextView_themedTextColorDisabledKey)!!
            themedTextColorSelectedKey =
                array.getString(R.styleable.ThemedTextView_themedTextColorSelectedKey)!!
            themedLinkColorKey =
                array.getString(R.styleable.ThemedTextView_themedLinkColorKey)!!
            themedBackgroundSolidColorKey =
                array.getString(R.styleable.ThemedTextView_themedBackgroundSolidColorKey) ?: ""
            themedBackgroundStrokeColorKey =
                array.getString(R.styleable.ThemedTextView_themedBackgroundStrokeColorKey) ?: ""
            themedBackgroundStrokeWidth =
                array.getDimension(R.styleable.ThemedTextView_themedBackgroundStrokeWidth, 0.0f)
            themedBackgroundStateListDrawableKey =
                array.getString(R.styleable.ThemedTextView_themedBackgroundStateListDrawableKey)
                    ?: ""
            themedBackgroundPressedSolidColorKey =
                array.getString(R.styleable.ThemedTextView_themedBackgroundPressedSolidColorKey)
                    ?: ""
            themedBackgroundPressedStrokeColorKey =
                array.getString(R.styleable.ThemedTextView_themedBackgroundPressedStrokeColorKey)
                    ?: ""
            themedBackgroundEnabledSolidColorKey =
                array.getString(R.styleable.ThemedTextView_themedBackgroundEnabledSolidColorKey)
                    ?: ""
            themedBackgroundEnabledStrokeColorKey =
                array.getString(R.styleable.ThemedTextView_themedBackgroundEnabledStrokeColorKey)
                    ?: ""
            themedBackgroundDisabledSolidColorKey =
                array.getString(R.styleable.ThemedTextView_themedBackgroundDisabledSolidColorKey)
                    ?: ""
            themedBackgroundDisabledStrokeColorKey =
                array.getString(R.styleable.ThemedTextView_themedBackgroundDisabledStrokeColorKey)
                    ?: ""
            // Thrown inside the try, so the finally block still recycles the attribute array.
            if (themedBackgroundStateListDrawableKey.isNotBlank() &&
                (themedBackgroundSolidColorKey.isNotBlank() || themedBackgroundStrokeColorKey.isNotBlank())
            ) {
                throw IllegalArgumentException("cannot have a background state drawable and fixed, non-state color keys: $this")
            }
            themedDrawableLeftKey =
                array.getString(R.styleable.ThemedTextView_themedDrawableLeftKey) ?: ""
            themedDrawableTopKey =
                array.getString(R.styleable.ThemedTextView_themedDrawableTopKey) ?: ""
            themedDrawableRightKey =
                array.getString(R.styleable.ThemedTextView_themedDrawableRightKey) ?: ""
            themedDrawableBottomKey =
                array.getString(R.styleable.ThemedTextView_themedDrawableBottomKey) ?: ""
            themedDrawableHeight =
                array.getDimensionPixelSize(R.styleable.ThemedTextView_themedDrawableHeight, -1)
            themedDrawableHorizontalInset = array.getDimensionPixelSize(
                R.styleable.ThemedTextView_themedDrawableHorizontalInset,
                0
            )
        } finally {
            array.recycle()
        }
        // Injection is skipped in the layout editor, which leaves siteThemeHelper uninitialized
        // there; the lifecycle methods check isInEditMode for the same reason.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        val textAppearanceAttr =
            context.theme.obtainStyledAttributes(attrs, R.styleable.TextAppearance, defStyleAttr, 0)
        try {
            val textStyle = textAppearanceAttr.getInt(R.styleable.TextAppearance_android_textStyle, 0)
            // Only an exact BOLD value selects the bold file; italic and bold-italic both load the
            // regular file.
            val fontFilename = when (textStyle) {
                Typeface.BOLD -> "fonts/WorkSans-Bold.ttf"
                else -> "fonts/WorkSans-Regular.ttf"
            }
            Typeface.createFromAsset(resources.assets, fontFilename).let {
                // Passing textStyle along lets the platform synthesize whatever style the loaded
                // file does not provide, such as italic.
                setTypeface(it, textStyle)
            }
        } finally {
            textAppearanceAttr.recycle()
        }
    }
}
