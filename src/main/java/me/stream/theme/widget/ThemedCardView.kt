/*
 * A CardView whose background colour follows a site theme element named by an XML attribute. It
 * reads the key when constructed, subscribes to that key and any extra keys through the injected
 * SiteThemeHelper once inflated or attached, and paints each emitted map on the card. The
 * subscription is dropped on detach and made again on the next attach. Setting
 * additionalKeysToMonitor only takes effect at the next subscription.
 */
package me.stream.theme.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import me.stream.core.Injector
import me.stream.theme.R
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement
import me.stream.theme.ThemeElementException
import javax.inject.Inject

open class ThemedCardView : CardView, Themed {
  @Inject
  lateinit var siteThemeHelper: SiteThemeHelper

  /**
   * Holds an empty string when the attribute is absent, so the map lookup in applyThemeElements
   * then throws.
   */
  private val themedBackgroundSolidColorKey: String
  /**
   * Starts out disposed so that the first monitorThemeElements call subscribes.
   */
  private var siteThemeDisposable = Disposables.disposed()
  var additionalKeysToMonitor: Set<String> = setOf()

  constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    // In edit mode nothing is injected, so siteThemeHelper stays uninitialised; each lifecycle
    // hook returns early there for the same reason.
    if (!isInEditMode) {
      Injector.inject(context, this)
    }
    context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedCardView, defStyleAttr, 0).run {
      try {
        themedBackgroundSolidColorKey = getString(R.styleable.ThemedCardView_themedBackgroundSolidColorKey) ?: ""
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
    // Leaves the disposable disposed, so a later onAttachedToWindow subscribes again.
    siteThemeDisposable.dispose()
    super.onDetachedFromWindow()
  }

  private fun monitorThemeElements() {
    // Both onFinishInflate and onAttachedToWindow call this, and the check stops a second,
    // parallel subscription.
    if (siteThemeDisposable.isDisposed) {
      siteThemeDisposable = siteThemeHelper.monitorKeys(setOf(themedBackgroundSolidColorKey) + additionalKeysToMonitor) // automatically cancelled when we detach
          .observeOn(Schedulers.trampoline())
          .subscribe { applyThemeElements(it) }
    }
  }

  override fun applyThemeElements(map: Map<String, ThemeElement>) {
    val backgroundElement = map[themedBackgroundSolidColorKey] ?: throw ThemeElementException("null", themedBackgroundSolidColorKey, null)

    val color: Int

    // A ColorDrawable's colour wins over the element's color field; a non-colour drawable with no
    // color field is rejected.
    if (backgroundElement.drawable is ColorDrawable) {
      color = backgroundElement.drawable.color
    } else if (backgroundElement.color != null) {
      color = backgroundElement.color!!
    } else {
      throw ThemeElementException("background must be a color", themedBackgroundSolidColorKey, backgroundElement)
    }
    setCardBackgroundColor(color)
  }
}
