/*
 * A CoordinatorLayout whose background is rebuilt from a site theme element named by an XML
 * attribute. It subscribes through SiteThemeHelper after inflation or attach, drops the
 * subscription on detach, and hands each emitted map to ThemedUtil. A blank key leaves the
 * background as it is. Set additionalKeysToMonitor before the view subscribes, because it is read
 * only at that moment.
 */
package me.stream.theme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import me.stream.core.Injector
import me.stream.theme.R
import me.stream.theme.SiteThemeHelper
import me.stream.theme.ThemeElement
import javax.inject.Inject

open class ThemedCoordinatorLayout : CoordinatorLayout, Themed {
  @Inject
  lateinit var siteThemeHelper: SiteThemeHelper

  /**
   * Falls back to an empty string when the attribute is missing; the key is still monitored, but
   * applyThemeElements ignores it.
   */
  private var themedBackgroundSolidColorKey: String
  private var siteThemeDisposable = Disposables.disposed()
  var additionalKeysToMonitor: Set<String> = setOf()

  constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    if (!isInEditMode) {
      Injector.inject(context, this)
    }
    context.theme.obtainStyledAttributes(attrs, R.styleable.ThemedCoordinatorLayout, defStyle, 0).run {
      try {
        themedBackgroundSolidColorKey = getString(R.styleable.ThemedCoordinatorLayout_themedBackgroundSolidColorKey) ?: ""
      } finally {
        recycle()
      }
    }
  }

  override fun onFinishInflate() {
    // Edit mode has no injected helper, so subscribing there is skipped.
    if (!isInEditMode) {
      monitorThemeElements()
    }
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
    // Guards against a second subscription when inflation and attach both occur before any detach.
    if (siteThemeDisposable.isDisposed) {
      siteThemeDisposable = siteThemeHelper.monitorKeys(setOf(themedBackgroundSolidColorKey) + additionalKeysToMonitor) // automatically cancelled when we detach
          .observeOn(Schedulers.trampoline())
          .subscribe { map -> applyThemeElements(map) }
    }
  }

  override fun applyThemeElements(map: Map<String, ThemeElement>) {
    if (!themedBackgroundSolidColorKey.isNullOrBlank()) {
      // The drawable that ThemedUtil returns replaces the current background, and that background
      // is passed in as its input.
      background = ThemedUtil.makeOrTintDrawable(map, themedBackgroundSolidColorKey, background)
    }
  }
}
