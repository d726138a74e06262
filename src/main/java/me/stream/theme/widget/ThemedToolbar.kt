/*
 * A toolbar whose title and subtitle text color, background and navigation icon follow site theme
 * elements named by three XML keys. Outside edit mode, the constructor reads the keys and a
 * padding, then calls Injector.inject. onFinishInflate and onAttachedToWindow both start one
 * subscription through siteThemeHelper.monitorKeys. Each emitted map goes to applyThemeElements,
 * which restyles the toolbar and its child views. Detaching disposes the subscription, so a later
 * attach subscribes again. monitorThemeElements reads the lateinit siteThemeHelper, so it is only
 * reached outside edit mode, the same condition under which the constructor injects.
 */
package me.stream.theme.widget

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawableWrapper
import androidx.appcompat.widget.Toolbar
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.stream.core.Injector
import me.stream.theme.R
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement
import me.stream.theme.ThemeElementException
import android.content.Context

class ThemedToolbar : Toolbar, Themed {
    @Inject
    lateinit var siteThemeHelper: SiteThemeHelper

    private val themedTextColorKey: String
    private val themedBackgroundSolidColorKey: String
    private val themedNavigationIconKey: String

    private val themedNavigationIconPadding: Int

    /**
     * Starting with an already-disposed handle makes the first monitorThemeElements call see
     * isDisposed as true and subscribe, without needing a nullable field.
     */
    private var siteThemeDisposable: Disposable = Disposables.disposed()

    override fun onDetachedFromWindow() {
        // Once disposed, isDisposed is true, so the next onAttachedToWindow subscribes again.
        siteThemeDisposable.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Uses R.attr.toolbarStyle as the default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, R.attr.toolbarStyle)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedToolbar, defStyleAttr, 0)
        try {
            // A missing key attribute becomes an empty string, which applyThemeElements treats as
            // blank and skips.
            themedTextColorKey = a.getString(R.styleable.ThemedToolbar_themedTextColorKey) ?: ""
            themedBackgroundSolidColorKey = a.getString(R.styleable.ThemedToolbar_themedBackgroundSolidColorKey) ?: ""
            themedNavigationIconKey = a.getString(R.styleable.ThemedToolbar_ttThemedNavigationIconKey) ?: ""
            // Defaults to 0 when the attribute is absent.
            themedNavigationIconPadding = a.getDimensionPixelSize(R.styleable.ThemedToolbar_ttThemedNavigationIconPadding, 0)
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle()
        }
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        if (isInEditMode) {
            return
        }
        monitorThemeElements()

        // Pads only left and right; vertical padding is always 0.
        setPadding(themedNavigationIconPadding, 0, themedNavigationIconPadding, 0)

        super.onFinishInflate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        monitorThemeElements()
    }

    private fun monitorThemeElements() {
        // Guards against a second subscription, since onFinishInflate and onAttachedToWindow both
        // call this method. Blank keys are still part of the set passed to monitorKeys.
        if (siteThemeDisposable.isDisposed) {
            siteThemeDisposable = siteThemeHelper
                    .monitorKeys(
                            setOf(
                                    themedTextColorKey,
                                    themedBackgroundSolidColorKey,
                                    themedNavigationIconKey
                            )
                    )
                    .observeOn(Schedulers.trampoline())
                    .subscribe { map -> applyThemeElements(map) }
        }
    }

    /**
     * Every non-blank key must be present in the map, or a ThemeElementException is thrown. A
     * blank background key clears the background with null, but a blank icon key leaves the
     * current navigation icon unchanged.
     */
    override fun applyThemeElements(map: Map<String, ThemeElement>) {
        if (!themedTextColorKey.isBlank()) {
            val themeElement = map[themedTextColorKey]
                    ?: throw ThemeElementException("null", themedTextColorKey, null)
            // The color of a ColorDrawable takes priority. The color field is used only when the
            // drawable is some other type or null.
            when (val themeElementDrawable = themeElement.drawable) {
                is ColorDrawable -> {
                    setTitleTextColor(themeElementDrawable.color)
                    setSubtitleTextColor(themeElementDrawable.color)
                }
                else -> {
                    if (themeElement.color != null) {
                        setTitleTextColor(themeElement.color!!)
                        setSubtitleTextColor(themeElement.color!!)
                    } else {
                        throw ThemeElementException("we were asked to use a non-color or non-color drawable to set text color", themedTextColorKey, themeElement)
                    }
                }
            }
        }

        val background: Drawable?
        if (!themedBackgroundSolidColorKey.isBlank()) {
            val themeElement = map[themedBackgroundSolidColorKey]
                    ?: throw ThemeElementException("null", themedBackgroundSolidColorKey, null)
            // A ColorDrawable is reused as is; otherwise a new ColorDrawable is built from the
            // color field.
            background = when (val themeElementDrawable = themeElement.drawable) {
                is ColorDrawable -> themeElementDrawable
                else -> {
                    if (themeElement.color != null) {
                        ColorDrawable(themeElement.color!!)
                    } else {
                        throw ThemeElementException("we were asked to use a non-color or non-color drawable to set our background", themedBackgroundSolidColorKey, themeElement)
                    }
                }
            }
        } else {
            background = null
        }
        setBackground(background)

        val navigationIcon: InsetDrawable?
        if (!themedNavigationIconKey.isBlank()) {
            val themeElement = map[themedNavigationIconKey]
                    ?: throw ThemeElementException("null", themedNavigationIconKey, null)
            // The `is Drawable` branch fails only when drawable is null, so any kind of drawable
            // is accepted here.
            val base = when (val themeElementDrawable = themeElement.drawable) {
                is Drawable -> themeElementDrawable
                else -> {
                    if (themeElement.color != null) {
                        ColorDrawable(themeElement.color!!)
                    } else {
                        throw ThemeElementException("somehow no color or drawable", themedNavigationIconKey, themeElement)
                    }
                }
            }
            // The inset is a quarter of actionBarItemPadding, for example 16px gives 4px. Only SDK
            // levels above LOLLIPOP use a plain InsetDrawable.
            navigationIcon = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                InsetDrawable(base, resources.getDimensionPixelSize(R.dimen.actionBarItemPadding) / 4)
            } else {
                val inset = resources.getDimensionPixelSize(R.dimen.actionBarItemPadding) / 4
                // Grow the intrinsic size by the inset on each side so the inset doesn't shrink the icon
                val dw = object : DrawableWrapper(base) {
                    override fun getIntrinsicHeight(): Int {
                        // Adds the inset on both sides: a 24px icon with a 4px inset reports 32px,
                        // leaving 24px for the drawing after the inset.
                        return super.getIntrinsicHeight() + inset * 2
                    }

                    override fun getIntrinsicWidth(): Int {
                        return super.getIntrinsicWidth() + inset * 2
                    }
                }
                InsetDrawable(dw, inset)
            }
        } else {
            navigationIcon = null
        }

        // A null icon is never passed, so an icon that is already set stays in place.
        if (navigationIcon != null) {
            setNavigationIcon(navigationIcon)
        }

        (0 until childCount)
                .map { getChildAt(it) }
                .forEach {
                    // This applies to every ImageButton child, not only the navigation button, and
                    // only when a new icon was built.
                    if (it is ImageButton && navigationIcon != null) {
                        it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        val imageButton = it
                        imageButton.scaleType = ImageView.ScaleType.FIT_CENTER
                        imageButton.cropToPadding = false
                        // Pads all four sides, unlike the toolbar itself, which is padded only
                        // horizontally.
                        it.setPadding(themedNavigationIconPadding, themedNavigationIconPadding, themedNavigationIconPadding, themedNavigationIconPadding)

                        if (themedNavigationIconKey == "logo-text") {
                            // For the "logo-text" key only, the button's background is removed.
                            imageButton.background = null
                        }
                    } else if (it is TextView) {
                        // The font is loaded from assets again for every TextView child on each
                        // theme emission.
                        val myTypeface = Typeface.createFromAsset(resources.assets, "fonts/WorkSans-Regular.ttf")
                        it.setTypeface(myTypeface, Typeface.NORMAL)
                    }
                }
    }
}
