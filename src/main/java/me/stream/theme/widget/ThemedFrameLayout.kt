/*
 * Keeps a FrameLayout's background in step with site theme colors. The constructor reads the theme
 * key names from XML attributes and injects the theme helper outside edit mode.
 * monitorThemeElements subscribes to the helper for those keys plus additionalKeysToMonitor after
 * inflation and on attach, and the subscription is disposed on detach. siteThemeDisposable is the
 * shared gate: a new subscription is made only while it is disposed, so the overlapping lifecycle
 * calls never subscribe twice. Each emitted map goes to applyThemeElements, which builds a
 * state-list drawable when a state-list key is set and otherwise makes or tints a solid drawable.
 */
package me.stream.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.stream.core.Injector
import me.stream.theme.R
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement

open class ThemedFrameLayout : FrameLayout, Themed {

    /**
     * Injected only when not in edit mode, so every use of it sits behind an isInEditMode check.
     */
    @Inject
    lateinit var siteThemeHelper: SiteThemeHelper
    /**
     * Holds the live theme subscription; its disposed state means the view is not currently
     * monitoring any keys.
     */
    private lateinit var siteThemeDisposable: Disposable

    /**
     * Read only when a new subscription is made, so assigning it directly has no effect until the
     * next subscription.
     */
    var additionalKeysToMonitor: Set<String> = setOf()

    var overrideThemedBackgroundColorKey: String? = null
        set(value) {
            field = value
            // += on this read-only set builds a new set and reassigns it: setting "accent" with
            // {"a"} gives {"a", "accent"}. The old key from an earlier override is not removed.
            if (value != null && !additionalKeysToMonitor.contains(value)) {
                additionalKeysToMonitor += value
            }

            // Disposing clears the gate so monitorThemeElements resubscribes with the updated key
            // set; while detached, onAttachedToWindow will subscribe later instead.
            siteThemeDisposable.dispose()
            if (!isInEditMode && isAttachedToWindow) {
                monitorThemeElements()
            }
        }

    /**
     * Each key falls back to an empty string when its attribute is absent, and blank keys switch
     * the matching branch off in applyThemeElements.
     */
    private val themedBackgroundSolidColorKey: String
    private val themedBackgroundStrokeColorKey: String
    /**
     * Stroke width in pixels from getDimension, 0 when not given.
     */
    private val themedBackgroundStrokeWidth: Float

    private val themedBackgroundStateListDrawableKey: String
    private val themedBackgroundPressedSolidColorKey: String
    private val themedBackgroundPressedStrokeColorKey: String
    private val themedBackgroundEnabledSolidColorKey: String
    private val themedBackgroundEnabledStrokeColorKey: String
    private val themedBackgroundDisabledSolidColorKey: String
    private val themedBackgroundDisabledStrokeColorKey: String

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // Starts as an already-disposed instance so the first monitorThemeElements call subscribes
        // and an early dispose in the setter or onDetachedFromWindow has something to act on.
        siteThemeDisposable = Disposables.disposed()
        if (!isInEditMode) {
            Injector.inject(context, this)
        }

        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ThemedFrameLayout, defStyle, 0
        )
        try {
            themedBackgroundSolidColorKey =
                    a.getString(R.styleable.ThemedFrameLayout_themedBackgroundSolidColorKey) ?: ""
            themedBackgroundStrokeColorKey =
                    a.getString(R.styleable.ThemedFrameLayout_themedBackgroundStrokeColorKey) ?: ""
            themedBackgroundStrokeWidth =
                    a.getDimension(R.styleable.ThemedFrameLayout_themedBackgroundStrokeWidth, 0f)

            themedBackgroundStateListDrawableKey =
                    a.getString(R.styleable.ThemedFrameLayout_themedBackgroundStateListDrawableKey) ?: ""
            themedBackgroundPressedSolidColorKey =
                    a.getString(R.styleable.ThemedFrameLayout_themedBackgroundPressedSolidColorKey) ?: ""
            themedBackgroundPressedStrokeColorKey =
                    a.getString(R.styleable.ThemedFrameLayout_themedBackgroundPressedStrokeColorKey) ?: ""
            themedBackgroundEnabledSolidColorKey =
                    a.getString(R.styleable.ThemedFrameLayout_themedBackgroundEnabledSolidColorKey) ?: ""
            themedBackgroundEnabledStrokeColorKey =
                    a.getString(R.styleable.ThemedFrameLayout_themedBackgroundEnabledStrokeColorKey) ?: ""
            themedBackgroundDisabledSolidColorKey =
                    a.getString(R.styleable.ThemedFrameLayout_themedBackgroundDisabledSolidColorKey) ?: ""
            themedBackgroundDisabledStrokeColorKey =
                    a.getString(R.styleable.ThemedFrameLayout_themedBackgroundDisabledStrokeColorKey) ?: ""
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle()
        }
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    override fun onFinishInflate() {
        if (isInEditMode) {
            return
        }

        // Subscribes as soon as inflation finishes, before the view is attached.
        monitorThemeElements()

        super.onFinishInflate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) {
            return
        }

        // After onFinishInflate has already subscribed, this call does nothing because the
        // disposable is still live.
        monitorThemeElements()
    }

    override fun onDetachedFromWindow() {
        // Ending the subscription here stops theme updates from reaching a detached view.
        siteThemeDisposable.dispose()

        super.onDetachedFromWindow()
    }

    private fun monitorThemeElements() {
        if (siteThemeDisposable.isDisposed) {
            // Trampoline queues each emission on the thread that produced it, so
            // applyThemeElements runs on whatever thread monitorKeys emits on.
            siteThemeDisposable = siteThemeHelper.monitorKeys(
                setOf(
                    themedBackgroundSolidColorKey,
                    themedBackgroundStrokeColorKey,

                    themedBackgroundPressedSolidColorKey,
                    themedBackgroundPressedSolidColorKey,
                    themedBackgroundPressedStrokeColorKey,
                    themedBackgroundEnabledSolidColorKey,
                    themedBackgroundEnabledStrokeColorKey,
                    themedBackgroundDisabledSolidColorKey,
                    themedBackgroundDisabledStrokeColorKey
                ) + additionalKeysToMonitor
            )
                .observeOn(Schedulers.trampoline())
                .subscribe { elements: Map<String, ThemeElement> -> applyThemeElements(elements) }
        }
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        // A state-list key takes precedence over the solid color key; with both blank the
        // background is left as it is.
        if (themedBackgroundStateListDrawableKey.isNotBlank()) {
            val stateListDrawable = if (overrideThemedBackgroundColorKey == null) {
                ThemedUtil.makeStateListDrawable(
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
            } else {
                // when there is an override of the background color, the same color is used
                // for all states.
                val overrideThemedColor = overrideThemedBackgroundColorKey!!
                ThemedUtil.makeStateListDrawable(
                    map,
                    context,
                    themedBackgroundStateListDrawableKey,
                    overrideThemedColor,
                    overrideThemedColor,
                    overrideThemedColor,
                    overrideThemedColor,
                    overrideThemedColor,
                    overrideThemedColor,
                    themedBackgroundStrokeWidth
                )
            }

            background = stateListDrawable
        } else if (themedBackgroundSolidColorKey.isNotBlank()) {
            // The current background is passed in so it can be tinted rather than replaced; an
            // override key wins, so override "accent" with solid key "primary" uses "accent".
            background = ThemedUtil.makeOrTintDrawable(
                map,
                overrideThemedBackgroundColorKey ?: themedBackgroundSolidColorKey,
                background
            )
        }
    }
}
