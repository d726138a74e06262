/*
 * WebViewClient base for sign-in flows that also report their starting URL.
 */
package me.stream.auth.network

import android.webkit.WebViewClient

abstract class AuthWebViewClient : WebViewClient() {
    abstract fun getStartAuthUrl(): String
}
