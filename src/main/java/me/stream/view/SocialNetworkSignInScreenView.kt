package me.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast

import javax.inject.Inject

import me.stream.R
import me.stream.auth.BrowserBasedSocialAuthHelper
import me.stream.auth.SignInManager
import me.stream.auth.network.AuthWebViewClient
import me.stream.core.Injector
import me.stream.screen.SocialNetworkSignInScreen
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.theme.widget.ThemedTextView
import me.stream.theme.widget.ThemedToolbar
import me.stream.util.ViewHelper

/**
 * Social network sign in view.
 */
class SocialNetworkSignInScreenView : ThemedCoordinatorLayout {
    @Inject
    lateinit var presenter: SocialNetworkSignInScreen.Presenter
    private var debugTextString = ""
    private var debugReceivedInitialState = 0L

    /**
     * @see android.view.View.View
     * @param context the context to use
     * @param attrs the attributes to use
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // In the layout editor nothing is injected, so the presenter stays uninitialised.
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }

        // The debug text starts hidden, but setState still writes to it.
        ViewHelper.show(findViewById(R.id.debugText), false)
        findViewById<ThemedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.onNavigationIconClicked()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }

        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Starts browser based social auth.
     *
     * @param webViewClient the web view client to use.
     */
    fun beginBrowserBasedSocialAuth(webViewClient: AuthWebViewClient) {
        // Auth runs in the web view with loadingPage shown while pages load. The container is made
        // visible only after the start call.
        BrowserBasedSocialAuthHelper.start(
            findViewById(R.id.webView),
            webViewClient,
            findViewById(R.id.loadingPage))
        ViewHelper.show(findViewById<View>(R.id.webViewContainer), true)
    }

    /**
     * Show/hide waiting.
     *
     * @param waiting whether to show waiting
     */
    fun showWaiting(waiting: Boolean) {
        ViewHelper.show(findViewById<ProgressBar>(R.id.waiting), waiting)
    }

    /**
     * Display sign in failed: incorrect (or not authorized) username/password error.
     */
    fun showSignInFailedIncorrect() {
        Toast.makeText(context, R.string.incorrectUsernameOrPassword, Toast.LENGTH_SHORT).show()
        cleanup()
    }

    /**
     * Notify the user that the sign in network is not available.
     */
    fun showSignInFailedNotAvailable() {
        Toast.makeText(context, R.string.signInNetworkNotAvailable, Toast.LENGTH_SHORT).show()
        cleanup()
    }

    /**
     * Display sign in failed: server error.
     *
     * @param serverError whether the failure was caused by a server error
     */
    fun showSignInFailed(serverError: Boolean) {
        if (serverError) {
            Toast.makeText(context, R.string.serverError, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, R.string.unexpectedError, Toast.LENGTH_SHORT).show()
        }
        cleanup()
    }

    /**
     * Every failure path calls this, so a retry starts with no history, a blank page, no cookies
     * and a hidden web view.
     */
    private fun cleanup() {
        findViewById<WebView>(R.id.webView).clearHistory()
        // reset the page to a blank state
        findViewById<WebView>(R.id.webView).loadUrl("about:blank")

        // remove all cookies, including the sign in cookie of the social network
        CookieSyncManager.createInstance(context)
        // This removes every cookie in the app's web storage, not just the social network's. On
        // older API levels CookieSyncManager must exist before CookieManager is used.
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        ViewHelper.show(findViewById<View>(R.id.webViewContainer), false)
    }

    /**
     * Set the state currently being progressed to.
     *
     * @param state the state of authentication being progressed to
     */
    fun setState(state: SignInManager.State) {
        val newLogTime = System.nanoTime()
        // Zero means no state seen yet. Elapsed times are measured from the first state received.
        if (debugReceivedInitialState == 0L) {
            debugReceivedInitialState = newLogTime
        }
        // A separator is added only between entries, giving "A (0.0s) ... B (1.5s)".
        if (debugTextString != "") {
            debugTextString += " ... "
        }
        debugTextString += state
        // Dividing by a float keeps fractional seconds. For example, 1_500_000_000 ns gives 1.5.
        val diffInSeconds = (newLogTime - debugReceivedInitialState) / 1_000_000_000.0f
        debugTextString += " (${diffInSeconds}s)"
        findViewById<ThemedTextView>(R.id.debugText).text = debugTextString
    }
}
