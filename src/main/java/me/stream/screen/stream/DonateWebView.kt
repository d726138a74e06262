/*
 * Hosts a web page in a WebView and ends the flow when navigation reaches one of two URL prefixes.
 * loadUrl stores the cancel and success prefixes and the close callback. The WebViewClient
 * installed in onFinishInflate checks each navigation; when a URL starts with either prefix it
 * runs the callback and blocks the load. A loading overlay is shown from page start to page
 * finish. onBackPressed walks the web history before leaving back handling to the caller.
 */
package me.stream.screen.stream

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout

import me.stream.R
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.ViewHelper

class DonateWebView(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs) {

    private var cancelBaseUrl: String? = null
    private var successBaseUrl: String? = null

    private var cancelCb: () -> Unit = {}
    private var successCb: () -> Unit = {}

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Remote WebView debugging is turned on only when the app is debuggable. The setting is
        // static, so it covers every WebView in the process.
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        findViewById<WebView>(R.id.web).settings.run {
            javaScriptEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }

        findViewById<WebView>(R.id.web).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Copying the mutable fields into locals lets the null checks smart-cast them. The
                // cancel prefix is tested first, so a URL matching both prefixes counts as a
                // cancel. Returning true stops the WebView from loading that URL.
                val cancelBaseUrl = cancelBaseUrl
                val successBaseUrl = successBaseUrl
                return when {
                    cancelBaseUrl != null && url.startsWith(cancelBaseUrl) -> {
                        cancelCb()
                        true
                    }

                    successBaseUrl != null && url.startsWith(successBaseUrl) -> {
                        successCb()
                        true
                    }

                    else -> false
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                ViewHelper.show(findViewById<FrameLayout>(R.id.loading), true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                ViewHelper.show(findViewById<FrameLayout>(R.id.loading), false)
            }

            // On API 21 and above the request-based overload forwards the URL string, so both
            // overloads share the same prefix logic.
            @RequiresApi(21)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return shouldOverrideUrlLoading(view, request.url.toString())
            }
        }
    }

    /**
     * The cancel match, the success match and the toolbar navigation button all invoke the same
     * closeCb. Until this runs, both prefixes are null, so no navigation is intercepted.
     */
    fun loadUrl(url: String, cancelBaseUrl: String, successBaseUrl: String, closeCb: () -> Unit) {
        this.cancelBaseUrl = cancelBaseUrl
        this.successBaseUrl = successBaseUrl
        findViewById<WebView>(R.id.web).loadUrl(url)
        cancelCb = closeCb
        successCb = closeCb
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            closeCb()
        }
    }

    /**
     * Returns true when back was consumed by stepping back in the page history. Returns false when
     * there is no history, meaning the caller should handle back.
     */
    fun onBackPressed(): Boolean {
        return when {
            findViewById<WebView>(R.id.web).canGoBack() -> {
                findViewById<WebView>(R.id.web).goBack()
                true
            }
            else -> false
        }
    }
}
