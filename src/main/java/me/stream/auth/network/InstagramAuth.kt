/*
 * Handles Instagram sign-in inside a web view rather than through an activity result, so
 * onActivityResult never claims a result. signIn only stores its emitter in the nested client. The
 * Single is then settled only by that client's web view callbacks: the callback URL yields the
 * authorization code from its query, and a second about:blank page counts as a cancel.
 */
package me.stream.auth.network

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.SingleEmitter
import me.stream.api.auth.SocialNetwork
import me.stream.data.site.EndpointManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class InstagramAuth(
        override val endpointManager: EndpointManager
) : SocialNetworkAuth, WebViewBasedAuth {

    override fun network() = SocialNetwork.INSTAGRAM

    override var activity: FragmentActivity? = null

    private val instagramWebViewClient = InstagramWebViewClient(
            endpointManager.getApiUrl("/api-auth/instagram/callback"),
            endpointManager.baseApiUrl,
            endpointManager.getApiUrl("/api-auth/instagram")
    )
    override val webViewClient: AuthWebViewClient = instagramWebViewClient

    override fun signIn(): Single<String> {
        // Each new subscription replaces the stored emitter, so only the latest signIn receives
        // the outcome.
        return Single.create {
            instagramWebViewClient.subscriber = it
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        return false
    }

    class InstagramWebViewClient(
            private val callbackUrl: String,
            val baseApiUrl: String,
            private val startAuthUrl: String
    ) : AuthWebViewClient() {
        override fun getStartAuthUrl() = startAuthUrl

        var subscriber: SingleEmitter<in String>? = null

        private val logger: Logger = LoggerFactory.getLogger(InstagramWebViewClient::class.java)

        /**
         * Records whether the first about:blank load has been seen; a second one is treated as the
         * user backing out.
         */
        private var hasLoadedBlankAlready = false

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            logger.debug("error: {} url: {} desc: {}", errorCode, failingUrl, description)
        }

        override fun onPageFinished(view: WebView, url: String) {
            if ("about:blank" == url) {
                if (hasLoadedBlankAlready) {
                    subscriber?.let {
                        if (!it.isDisposed) {
                            it.onError(UserCanceledException())
                        }
                    }
                } else {
                    hasLoadedBlankAlready = true
                    // clear the history so that the user can't go "back" to the blank page
                    view.clearHistory()
                }
            }
        }

        /**
         * Example: callbackUrl ends in /api-auth/instagram/callback, and the web view loads that
         * URL with ?code=abc appended. The client emits "abc" and returns true, so the web view
         * does not load the page. A callback URL with a missing or blank code fails with
         * SocialNetworkGenericException instead. Every other URL returns false and loads normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // if it's not our callback just carry on as usual
            if (!url.startsWith(callbackUrl)) {
                return false
            }

            // try to get the code query param
            val code = Uri.parse(url).getQueryParameter("code")
            if (code.isNullOrBlank()) {
                logger.debug("got unexpected URL with no code: {}", url)
                subscriber?.let {
                    if (!it.isDisposed) {
                        it.onError(SocialNetworkGenericException())
                    }
                }
            } else {
                subscriber?.onSuccess(code)
            }
            return true
        }
    }

}
