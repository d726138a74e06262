/*
 * Reads theme key names and a stroke width from XML attributes, then keeps the layout's background
 * in step with the values a SiteThemeHelper reports for those keys. A monitorKeys subscription
 * starts on attach and is disposed on detach. Each emitted map goes to applyThemeElements, which
 * either builds a state list background or colors the existing one. siteThemeDisposable is the
 * shared state: it starts disposed, so the first monitorThemeElements call subscribes, and the
 * isDisposed check keeps later calls from stacking a second subscription.
 */
package me.stream.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.stream.core.Injector
import me.stream.theme.R
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement

open class ThemedLinearLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr), Themed {
    @Inject
    lateinit var siteThemeHelper: SiteThemeHelper
    /**
     * Each key below is read from its matching XML attribute in init and is the empty string when
     * the attribute is absent, which is what the isNotBlank checks in applyThemeElements test for.
     */
    private val themedBackgroundSolidColorKey: String
    private val themedBackgroundStrokeColorKey: String
    /**
     * Pixels as converted by TypedArray.getDimension, 0f when not set; only the state list branch
     * of applyThemeElements uses it.
     */
    private val themedBackgroundStrokeWidth: Float
    private val themedBackgroundStateListDrawableKey: String
    private val themedBackgroundPressedSolidColorKey: String
    private val themedBackgroundPressedStrokeColorKey: String
    private val themedBackgroundEnabledSolidColorKey: String
    private val themedBackgroundEnabledStrokeColorKey: String
    private val themedBackgroundDisabledSolidColorKey: String
    private val themedBackgroundDisabledStrokeColorKey: String
    /**
     * Changing the value disposes and, while attached, restarts the subscription, so the background is rebuilt with
     * the pressed and enabled key pairs exchanged. Setting the same value does nothing.
     */
    var swapPressedAndEnabled = false
        set(value) {
            if (field != value) {
                field = value
                // clear out old disposable and start a new subscription if attached.
                siteThemeDisposable.dispose()
                if (isAttachedToWindow) {
                    monitorThemeElements()
                }
            }
        }

    /**
     * Passes defStyleAttr 0, so no default style attribute supplies values for the key attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Starts already disposed so that monitorThemeElements subscribes on its first call.
     */
    private var siteThemeDisposable: Disposable = Disposables.disposed()
    /**
     * Merged into the monitored key set only when a subscription starts, so assigning it later
     * takes effect only after a detach and reattach or a change of swapPressedAndEnabled.
     */
    var additionalKeysToMonitor: Set<String> = emptySet()

    init {
        // Injection is skipped in the layout editor, where siteThemeHelper stays uninitialized;
        // onAttachedToWindow returns early there for the same reason.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
        val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedLinearLayout, defStyleAttr, 0)
        try {
            themedBackgroundSolidColorKey = arr.getString(R.styleable.ThemedLinearLayout_themedBackgroundSolidColorKey) ?: ""
            themedBackgroundStrokeColorKey = arr.getString(R.styleable.ThemedLinearLayout_themedBackgroundStrokeColorKey) ?: ""
            themedBackgroundStrokeWidth = arr.getDimension(R.styleable.ThemedLinearLayout_themedBackgroundStrokeWidth, 0f)
            themedBackgroundStateListDrawableKey = arr.getString(R.styleable.ThemedLinearLayout_themedBackgroundStateListDrawableKey) ?: ""
            themedBackgroundPressedSolidColorKey = arr.getString(R.styleable.ThemedLinearLayout_themedBackgroundPressedSolidColorKey) ?: ""
            themedBackgroundPressedStrokeColorKey = arr.getString(R.styleable.ThemedLinearLayout_themedBackgroundPressedStrokeColorKey) ?: ""
            themedBackgroundEnabledSolidColorKey = arr.getString(R.styleable.ThemedLinearLayout_themedBackgroundEnabledSolidColorKey) ?: ""
            themedBackgroundEnabledStrokeColorKey = arr.getString(R.styleable.ThemedLinearLayout_themedBackgroundEnabledStrokeColorKey) ?: ""
            themedBackgroundDisabledSolidColorKey = arr.getString(R.styleable.ThemedLinearLayout_themedBackgroundDisabledSolidColorKey) ?: ""
            themedBackgroundDisabledStrokeColorKey = arr.getString(R.styleable.ThemedLinearLayout_themedBackgroundDisabledStrokeColorKey) ?: ""

        } finally {
            // The TypedArray is recycled in finally, so it is released even if one of the reads
            // throws.
            arr.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode) {
            return
        }

        monitorThemeElements()

    }

    override fun onDetachedFromWindow() {
        // Disposing before super stops theme updates from reaching a detached view, and the
        // now-disposed state lets the next attach subscribe again.
        siteThemeDisposable.dispose()
        super.onDetachedFromWindow()

    }

    private fun monitorThemeElements() {
        // A live subscription is kept as it is, so a repeated call does not add a second one.
        if (siteThemeDisposable.isDisposed) {
            siteThemeDisposable = siteThemeHelper.monitorKeys(
                    setOf(
                            themedBackgroundSolidColorKey, themedBackgroundStrokeColorKey,
                            themedBackgroundPressedSolidColorKey, themedBackgroundPressedSolidColorKey, themedBackgroundPressedStrokeColorKey,
                            themedBackgroundEnabledSolidColorKey, themedBackgroundEnabledStrokeColorKey,
                            themedBackgroundDisabledSolidColorKey, themedBackgroundDisabledStrokeColorKey)
                            + additionalKeysToMonitor
            )
                    .observeOn(Schedulers.trampoline())
                    .subscribe(Consumer { map -> applyThemeElements(map) })
        }
    }

    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        // With swapPressedAndEnabled true, the pressed slots receive the enabled keys and the
        // enabled slots the pressed keys; the disabled keys and stroke width pass through
        // unchanged. If both the state list key and the solid color key are blank, the background
        // is left untouched.
        if (themedBackgroundStateListDrawableKey.isNotBlank()) {
            background = ThemedUtil.makeStateListDrawable(map, context,
                    themedBackgroundStateListDrawableKey,
                    if (swapPressedAndEnabled) themedBackgroundEnabledSolidColorKey else themedBackgroundPressedSolidColorKey,
                    if (swapPressedAndEnabled) themedBackgroundEnabledStrokeColorKey else themedBackgroundPressedStrokeColorKey,
                    if (swapPressedAndEnabled) themedBackgroundPressedSolidColorKey else themedBackgroundEnabledSolidColorKey,
                    if (swapPressedAndEnabled) themedBackgroundPressedStrokeColorKey else themedBackgroundEnabledStrokeColorKey,
                    themedBackgroundDisabledSolidColorKey, themedBackgroundDisabledStrokeColorKey,
                    themedBackgroundStrokeWidth
            )
        } else if (themedBackgroundSolidColorKey.isNotBlank()) {
            // no state list key: color or tint the current background with the solid color.
            background = ThemedUtil.makeOrTintDrawable(map, themedBackgroundSolidColorKey, background)
        }
    }
}
