/*
 * A full-screen layout that shows one injected URL in a WebView under a toolbar that carries an
 * injected title. Injection runs in the constructor, so url and title are already set when
 * onFinishInflate reads them. The presenter is bound when the view attaches to a window and
 * released when it detaches, but not in the layout editor.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import javax.inject.Inject
import javax.inject.Named
import me.stream.R
import me.stream.core.Injector
import me.stream.screen.WebViewScreen
import me.stream.theme.widget.ThemedToolbar

class WebViewScreenView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : CoordinatorLayout(context, attrs) {

  @Inject
  lateinit var presenter: WebViewScreen.Presenter

  @Inject
  @Named("url")
  lateinit var url: String

  @Inject
  @Named("title")
  lateinit var title: String

  init {
    Injector.inject(context, this)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    //disable hardware acceleration for this view and render in software
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)

    // Scripts may run on the page, but they may not open new windows by themselves.
    findViewById<WebView>(R.id.web).settings.javaScriptEnabled = true
    findViewById<WebView>(R.id.web).settings.javaScriptCanOpenWindowsAutomatically = false
    findViewById<WebView>(R.id.web).loadUrl(url)

    // A toolbar navigation click passes this view to the presenter.
    findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener {
      presenter.onNavigationIconClicked(this)
    }

    findViewById<ThemedToolbar>(R.id.toolbar).title = title

  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // In the layout editor there is no presenter to bind, so takeView is skipped.
    if (isInEditMode) return

    presenter.takeView(this)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    // This mirrors the edit-mode check in onAttachedToWindow, so dropView runs only when takeView
    // ran.
    if (isInEditMode) return
    presenter.dropView(this)
  }
}
