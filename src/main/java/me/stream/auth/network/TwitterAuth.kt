/*
 * Signs in with Twitter through a WebView. signIn returns a Single, and its emitter is stored on a
 * TwitterWebViewClient that is built once in init from three API URLs. Every sign-in on this
 * instance shares that client, and it holds only the newest emitter. When the WebView reaches the
 * callback URL, the client reads the o1 cookie and the OAuth query parameters and emits them as a
 * JSON string. Missing data, a denial or an unexpected callback emit an error instead.
 */
package me.stream.auth.network

import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.SingleEmitter

import me.stream.api.auth.SocialNetwork
import me.stream.data.site.EndpointManager
import me.stream.util.StringUtil

import org.slf4j.LoggerFactory

class TwitterAuth(override val endpointManager: EndpointManager) : SocialNetworkAuth, WebViewBasedAuth {
    private val twitterWebViewClient: TwitterWebViewClient

    override val webViewClient: AuthWebViewClient
        get() = twitterWebViewClient

    override var activity: FragmentActivity? = null

    init {
        twitterWebViewClient = TwitterWebViewClient(
                endpointManager.getApiUrl("/api-auth/twitter/callback"),
                endpointManager.baseApiUrl,
                endpointManager.getApiUrl("/api-auth/twitter"))
    }

    override fun network(): SocialNetwork {
        return SocialNetwork.TWITTER
    }

    override fun signIn(): Single<String> {
        // Subscribing replaces any earlier emitter and emits nothing here; results come only from
        // the web view client callbacks.
        return Single.create { subscriber -> twitterWebViewClient.subscriber = subscriber }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // Results arrive through the WebView rather than an activity result, so this never
        // consumes one.
        return false
    }

    class TwitterWebViewClient(val callbackUrl: String, val baseApiUrl: String, private val startAuthUrl: String) : AuthWebViewClient() {
        override fun getStartAuthUrl() = startAuthUrl
        var subscriber: SingleEmitter<in String>? = null
        var hasLoadedBlankAlready: Boolean = false
        private val logger = LoggerFactory.getLogger(TwitterWebViewClient::class.java)

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            logger.debug("error: {} url: {} desc: {}", errorCode, failingUrl, description)
        }

        override fun onPageFinished(view: WebView, url: String) {
            // The first about:blank load only sets the flag and clears history; any later
            // about:blank load is reported as a UserCanceledException.
            if ("about:blank" == url) {
                if (hasLoadedBlankAlready) {
                    if (subscriber != null && !subscriber!!.isDisposed) {
                        subscriber!!.onError(UserCanceledException())
                    }
                } else {
                    hasLoadedBlankAlready = true
                    view.clearHistory()
                }
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Non-callback URLs return false so the WebView loads them normally.
            if (!url.startsWith(callbackUrl)) {
                return false
            }
            val cookie = CookieManager.getInstance().getCookie(baseApiUrl) ?: ""
            var o1cookie: String? = null
            // Entries are split on ";" and trimmed; if several start with "o1=", the last one
            // wins, e.g. "a=1; o1=xyz" gives "xyz".
            for (c in cookie.split(";".toRegex()).map { it.trim() }.toTypedArray()) {
                if (c.startsWith("o1=")) {
                    o1cookie = c.substring("o1=".length)
                }
            }
            if (StringUtil.isBlank(o1cookie)) {
                // no o1 cookie
                if (subscriber != null && !subscriber!!.isDisposed) {
                    subscriber!!.onError(SocialNetworkGenericException())
                }
                // Returning true stops the WebView from loading the callback URL.
                return true
            }

            val parsedUrl = Uri.parse(url)
            val verifier = parsedUrl.getQueryParameter("oauth_verifier")
            val token = parsedUrl.getQueryParameter("oauth_token")
            val deniedVal = parsedUrl.getQueryParameter("denied")
            if (verifier != null && !verifier.isBlank() && token != null && !token.isBlank()) {
                if (subscriber != null) {
                    // The cookie gets its "o1=" prefix back, so the JSON holds the verifier, the
                    // token and "o1=xyz" under the Response field names.
                    val value = Gson().toJson(Response(verifier, token, "o1=$o1cookie"))
                    subscriber!!.onSuccess(value)
                }
            } else if (!StringUtil.isBlank(deniedVal)) {
                // authorization denied
                if (subscriber != null && !subscriber!!.isDisposed) {
                    subscriber!!.onError(SocialNetworkGenericException())
                }
            } else {
                logger.debug("Got unexpected URL: {}", url)
                if (subscriber != null && !subscriber!!.isDisposed) {
                    subscriber!!.onError(SocialNetworkGenericException())
                }
            }
            // Every callback URL is consumed here, whatever outcome was emitted.
            return true
        }
    }

    /**
     * Gson serializes this into the string that signIn emits.
     */
    class Response(val verifier: String, val token: String, val o1cookie: String)
}
