package me.stream.auth

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import me.stream.auth.network.AuthWebViewClient
import me.stream.util.ViewHelper

/**
 * Runs a browser-based social sign-in in the app's own WebView. The network's client watches the
 * pages and ends the sign-in at its callback URL; the loading page covers the WebView while a page
 * is still loading.
 */
object BrowserBasedSocialAuthHelper {

    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    fun start(webView: WebView, webViewClient: AuthWebViewClient, loadingPage: View) {
        // The networks' sign-in pages need JavaScript.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = webViewClient
        // Progress is reported for every page, including the ones the client lets through on the
        // way to the callback.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                ViewHelper.show(loadingPage, newProgress < 100)
            }
        }
        ViewHelper.show(loadingPage, true)
        webView.loadUrl(webViewClient.getStartAuthUrl())
    }
}
