/*
 * An EditText that loads a bundled font from its text style and sets its text and hint colours
 * from site theme elements. The colour keys are read at construction and monitored through
 * SiteThemeHelper from inflation or attach until detach. Each emitted map sets the text colour and
 * then the hint colour. The hint falls back to the text colour when its own element is absent.
 */
package me.stream.theme.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import me.stream.core.Injector
import me.stream.theme.R
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement
import me.stream.theme.ThemeElementException
import me.stream.workarounds.EditTextWorkaround137509
import javax.inject.Inject

class ThemedEditText : EditTextWorkaround137509, Themed {
  @Inject
  lateinit var siteThemeHelper: SiteThemeHelper

  private val themedTextColorKey: String
  private val themedHintColorKey: String
  private var siteThemeDisposable = Disposables.disposed()

  /**
   * Defaults to the platform editTextStyle, so the usual EditText styling still applies.
   */
  constructor(context: Context, attrs: AttributeSet) : this(context, attrs, android.R.attr.editTextStyle)
  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    if (!isInEditMode) {
      Injector.inject(context, this)
    }
    context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedEditText, defStyle, 0).run {
      try {
        // When the view sets no literal key, the key comes from the theme's themedTextColorKey
        // attribute.
        themedTextColorKey = getOrDefaultString(context, R.styleable.ThemedEditText_themedTextColorKey, R.attr.themedTextColorKey)
        // With no hint key set, the hint uses the text key, and the monitored set then holds just
        // one key.
        themedHintColorKey = getString(R.styleable.ThemedEditText_themedHintColorKey) ?: themedTextColorKey
      } finally {
        recycle()
      }
    }
    context.theme.obtainStyledAttributes(attrs, R.styleable.TextAppearance, defStyle, 0).run {
      try {
        // The style defaults to 0 (normal) when unset.
        val style = getInt(R.styleable.TextAppearance_android_textStyle, 0)
        // Only the value 1 (bold) picks the bold asset. Any other value, such as 2 (italic) or 3
        // (bold-italic), loads the regular file, and the style is still passed to setTypeface.
        val fontFamilyName = if (style == 1) "fonts/WorkSans-Bold.ttf" else "fonts/WorkSans-Regular.ttf"
        setTypeface(Typeface.createFromAsset(this@ThemedEditText.resources.assets, fontFamilyName), style)
      } finally {
        recycle()
      }
    }
  }

  override fun onFinishInflate() {
    if (isInEditMode) {
      return
    }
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
    siteThemeDisposable.dispose()
    super.onDetachedFromWindow()
  }

  private fun monitorThemeElements() {
    if (siteThemeDisposable.isDisposed) {
      // Extra keys can't be added here; only the text and hint keys are watched.
      siteThemeDisposable = siteThemeHelper.monitorKeys(setOf(themedTextColorKey, themedHintColorKey)) // automatically cancelled when we detach
          .observeOn(Schedulers.trampoline())
          .subscribe { map -> applyThemeElements(map) }
    }
  }

  override fun applyThemeElements(map: Map<String, ThemeElement>) {
    // The text element is required, and a missing one throws rather than keeping the previous
    // colour.
    val element = map[themedTextColorKey] ?: throw ThemeElementException("null", themedTextColorKey, null)
    // Declared as a var so the hint block can overwrite it; otherwise the text colour carries
    // through to setHintTextColor.
    var color: Int
    if (element.drawable is ColorDrawable) {
      color = element.drawable.color
    } else if (element.color != null) {
      color = element.color!!
    } else {
      throw ThemeElementException("we were asked to use a non-color drawable to set text color", themedTextColorKey, element)
    }
    setTextColor(color)
    ThemedUtil.makeOrTintDrawable(map, themedTextColorKey, background)

    // without a hint element the hint uses the text color
    map[themedHintColorKey]?.let {
      // The same order as for the text colour: a ColorDrawable first, then the color field,
      // otherwise throw.
      if (it.drawable is ColorDrawable) {
        color = it.drawable.color
      } else if (it.color != null) {
        color = it.color!!
      } else {
        throw ThemeElementException("we were asked to use a non-color drawable to set hint color", themedHintColorKey, it)
      }
    }
    // Runs even when the hint element is absent, and then applies the text colour chosen above.
    setHintTextColor(color)
  }
}
