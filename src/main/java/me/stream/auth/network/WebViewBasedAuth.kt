/*
 * Auth flows that expose an AuthWebViewClient for their WebView.
 */
package me.stream.auth.network

interface WebViewBasedAuth {
    val webViewClient: AuthWebViewClient
}
