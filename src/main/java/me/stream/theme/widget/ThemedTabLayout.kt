/*
 * Applies site theme colors to a Material tab layout. The constructor reads up to four theme keys
 * from XML attributes. Attaching to a window subscribes to the theme helper for those keys, and
 * each emitted key-to-element map sets the tab text, background, selected-tab indicator and
 * optional divider colors. The subscription is held in siteThemeDisposable, which starts disposed,
 * so the first attach subscribes; detaching disposes it, so a later attach subscribes again. A
 * missing or non-color element for any configured key throws ThemeElementException.
 */
package me.stream.theme.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import kotlin.jvm.JvmField
import me.stream.core.Injector
import me.stream.theme.R
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement
import me.stream.theme.ThemeElementException

class ThemedTabLayout : TabLayout, Themed {
    private val themedTextColorKey: String
    private val themedBackgroundSolidColorKey: String
    private val ttlThemedSelectedTabHighlightColorKey: String
    private val ttlThemedDividerColorKey: String

    /**
     * Starts disposed so that monitorThemeElements treats the view as not yet subscribed.
     */
    private var siteThemeDisposable: Disposable = Disposables.disposed()

    @Inject lateinit var siteThemeHelper: SiteThemeHelper
    /**
     * Color used for the background and indicator when their keys are left unset.
     */
    @Inject @field:Named("themeColorMissing") @JvmField var themeColorMissing: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedTabLayout, 0, 0)
        try {
            // The text color key is mandatory: a layout that omits it fails here with a
            // NullPointerException, while the other three keys default to an empty string meaning
            // not configured.
            themedTextColorKey = a.getString(R.styleable.ThemedTabLayout_themedTextColorKey)!!

            themedBackgroundSolidColorKey = a.getString(R.styleable.ThemedTabLayout_themedBackgroundSolidColorKey) ?: ""
            ttlThemedSelectedTabHighlightColorKey = a.getString(R.styleable.ThemedTabLayout_ttlThemedSelectedTabHighlightColorKey) ?: ""
            ttlThemedDividerColorKey = a.getString(R.styleable.ThemedTabLayout_ttlThemedDividerColorKey) ?: ""
        } finally {
            // Runs even when the mandatory key is missing, so the typed array is recycled before
            // the exception propagates.
            a.recycle()
        }

        // Injection is skipped in the layout editor, which is why onAttachedToWindow also returns
        // early there: siteThemeHelper would still be uninitialized.
        if (!isInEditMode) Injector.inject(context, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        monitorThemeElements()
    }

    override fun onDetachedFromWindow() {
        // Disposing first stops theme updates reaching a detached view and lets the next attach
        // subscribe anew.
        siteThemeDisposable.dispose()
        super.onDetachedFromWindow()
    }

    private fun monitorThemeElements() {
        // Prevents a second subscription if the view is attached again while the current one is
        // still live.
        if (siteThemeDisposable.isDisposed) {
            // Unset keys enter the monitored set as empty strings, and trampoline scheduling
            // delivers each map on the thread that emits it.
            siteThemeDisposable = siteThemeHelper
                    .monitorKeys(setOf(themedTextColorKey, themedBackgroundSolidColorKey, ttlThemedSelectedTabHighlightColorKey, ttlThemedDividerColorKey)
                        .union(if (ttlThemedDividerColorKey.isBlank()) setOf() else setOf(ttlThemedDividerColorKey)))
                    .observeOn(Schedulers.trampoline())
                    .subscribe(this::applyThemeElements)
        }
    }

    private var lastThemeElements: Map<String, ThemeElement>? = null
    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        if (lastThemeElements == map) {
            return
        }

        // set text color
        val textThemeElement = map[themedTextColorKey] ?: throw ThemeElementException("null", themedTextColorKey, map[themedTextColorKey])
        // Accepts either a plain color or a ColorDrawable; for example, an element with no color
        // and a ColorDrawable of 0xFF112233 yields text color 0xFF112233, and any other drawable
        // throws.
        val textColor = textThemeElement.color ?: (textThemeElement.drawable as? ColorDrawable)?.color ?: throw ThemeElementException("we were asked to use a non-color to set text color", themedTextColorKey, map[themedTextColorKey])

        // set background color, falls back to themeColorMissing when no key is configured
        val bgThemeElement = if (themedBackgroundSolidColorKey.isBlank())  null else (map[themedBackgroundSolidColorKey] ?: throw ThemeElementException("null", themedBackgroundSolidColorKey, map[themedBackgroundSolidColorKey]))
        val bgColor = if (bgThemeElement == null) themeColorMissing else bgThemeElement.color ?: (bgThemeElement.drawable as? ColorDrawable)?.color ?: throw ThemeElementException("we were asked to use a non-color to set bg color", themedBackgroundSolidColorKey, bgThemeElement)

        // set highlight color, falls back to themeColorMissing when no key is configured
        val highlightThemeElement = if (ttlThemedSelectedTabHighlightColorKey.isBlank()) null else (map[ttlThemedSelectedTabHighlightColorKey] ?: throw ThemeElementException("null", ttlThemedSelectedTabHighlightColorKey, map[ttlThemedSelectedTabHighlightColorKey]))
        val highlightColor = if (highlightThemeElement == null) themeColorMissing else highlightThemeElement.color ?: (highlightThemeElement.drawable as? ColorDrawable)?.color ?: throw ThemeElementException("we were asked to use a non-color to set highlight color", ttlThemedSelectedTabHighlightColorKey, highlightThemeElement)

        // Uses the same color for normal and selected states, so selected tabs stand out only by
        // the indicator.
        setTabTextColors(textColor, textColor)

        setBackgroundColor(bgColor)

        setSelectedTabIndicatorColor(highlightColor)

        if (!ttlThemedDividerColorKey.isBlank()) {
            val dividerThemeElement = map[ttlThemedDividerColorKey] ?: throw ThemeElementException("null", ttlThemedDividerColorKey, map[ttlThemedDividerColorKey])
            // A plain color is wrapped in a new ColorDrawable so that both element forms give the
            // LinearLayout a drawable.
            val dividerDrawable = dividerThemeElement.color?.let { ColorDrawable(it) } ?: dividerThemeElement.drawable as? ColorDrawable ?: throw ThemeElementException("we were asked to use a non-color to set divider color", ttlThemedDividerColorKey, map[ttlThemedDividerColorKey])

            // Tab views sit inside a strip child whose class name ends in SlidingTabIndicator. It
            // is matched by that name and cast to LinearLayout, whose divider support draws lines
            // between tabs.
            for (l in (0 until childCount).map { getChildAt(it) }.filter { it.javaClass.name.endsWith("SlidingTabIndicator") }) {
                (l as LinearLayout).also {
                    it.dividerDrawable = dividerDrawable
                    it.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    it.dividerPadding = resources.getDimensionPixelSize(R.dimen.slidingTabStripDividerPadding)
                    // Centers the tabs horizontally within the strip.
                    it.gravity = Gravity.CENTER_HORIZONTAL
                }
            }
        } else {
            for (l in (0 until childCount).map { getChildAt(it) }.filter { it.javaClass.name.endsWith("SlidingTabIndicator") }) {
                (l as LinearLayout).also {
                    // With no divider key configured, the strip is left without any divider
                    // drawable.
                    it.dividerDrawable = null
                }
            }
        }
    }
}
