/*
 * Shows one terms page as markdown in a MarkdownRecyclerView, using colors from the app's theme.
 * Two theme keys are read from XML attributes and registered as extra keys to monitor. When theme
 * elements are applied, the matching colors are stored, falling back to the injected missing-color
 * value. setText passes the colors stored at the time it is called, so text set before the theme
 * is applied uses the fallback.
 */
package me.stream.screen.terms

import android.content.Context
import android.util.AttributeSet
import javax.inject.Inject
import javax.inject.Named
import me.stream.R
import me.stream.core.Injector
import me.stream.data.util.MarkdownToSpannable
import me.stream.theme.ThemeElement
import me.stream.theme.widget.ThemedFrameLayout
import me.stream.widget.MarkdownRecyclerView

class TermsScreenPageView constructor(context: Context, attrs: AttributeSet) : ThemedFrameLayout(context, attrs) {

  @Inject
  lateinit var markdownToSpannable: MarkdownToSpannable

  @Inject
  @field:Named("themeColorMissing")
  @JvmField
  var themeColorMissing: Int = 0

  private val themedTextColorKey: String
  private val themedLinkColorKey: String

  private var themedTextColor = themeColorMissing
  private var themedLinkColor = themeColorMissing

  init {
    // Injection is skipped when the view is rendered in the layout editor.
    if (!isInEditMode) {
      Injector.inject(context, this)
    }
    val array = context.theme.obtainStyledAttributes(attrs, R.styleable.TermsScreenPageView, 0, 0)
    try {
      themedTextColorKey = array.getString(R.styleable.TermsScreenPageView_themedTextColorKey)
      themedLinkColorKey = array.getString(R.styleable.TermsScreenPageView_themedLinkColorKey)
    } finally {
      // Recycling in finally returns the TypedArray even when reading an attribute fails.
      array.recycle()
    }
    additionalKeysToMonitor = setOf(themedTextColorKey, themedLinkColorKey)
  }

  override fun applyThemeElements(map: Map<String, ThemeElement>) {
    super.applyThemeElements(map)
    themedTextColor = map[themedTextColorKey]?.color ?: themeColorMissing
    themedLinkColor = map[themedLinkColorKey]?.color ?: themeColorMissing
  }

  fun setText(text: String, baseUrlForCurrentPage: String) {
    findViewById<MarkdownRecyclerView>(R.id.list)
        .setText(text, themedTextColor, themedLinkColor, baseUrlForCurrentPage)
  }

  fun scrollToTop() {
    findViewById<MarkdownRecyclerView>(R.id.list).run {
      // With no layout manager set, the safe call makes this do nothing.
      layoutManager?.scrollToPosition(0)
    }
  }
}
