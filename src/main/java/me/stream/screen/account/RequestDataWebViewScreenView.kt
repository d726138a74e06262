/*
 * Hosts the data-request WebView with a toolbar and a loading indicator, and hands the Presenter's
 * decisions on to the page and to error dialogs. The view gives itself to the Presenter on attach
 * and takes itself back on detach, and it loads the URL only when the Presenter calls loadUrl. Its
 * WebView client sends download URLs to the Presenter and gives the page an empty response in
 * their place. It also shows each page's URL as the toolbar subtitle and toggles the loading
 * indicator. Back presses step through the page history before leaving the screen, and all error
 * messages reuse one dialog in the dialog container.
 */
package me.stream.screen.account

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.CookieManager
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import flow.Flow
import flow.History
import java.io.ByteArrayInputStream
import javax.inject.Inject
import kotlinx.android.synthetic.main.request_data_web_view_screen.view.*
import me.stream.R
import me.stream.core.Injector
import me.stream.screen.home.HomeScreen
import me.stream.theme.widget.ThemedCoordinatorLayout
import me.stream.util.HandlesBackButton
import me.stream.util.ViewHelper
import me.stream.view.DialogContainerFrameLayout
import me.stream.view.GenericErrorDialog

@Suppress("unused")
class RequestDataWebViewScreenView(context: Context, attrs: AttributeSet) :
    ThemedCoordinatorLayout(context, attrs),
    HandlesBackButton {

    /**
     * In edit mode this is never injected, so every use of presenter is guarded by isInEditMode.
     */
    @Inject
    lateinit var presenter: RequestDataWebViewScreen.Presenter

    init {
        if (!isInEditMode) {
            Injector.inject(context, this)
        }
    }

    /**
     * Returning true means the WebView used the back step itself; returning false leaves the
     * caller to handle it, as the toolbar does with Flow.
     */
    override fun onBackPressed(): Boolean {
        if (web.canGoBack()) {
            web.goBack()
            return true
        }
        return false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        toolbar.setNavigationOnClickListener {
            if (!onBackPressed()) {
                Flow.get(this).goBack()
            }
        }

        web.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                // A null URL, or a URL that is not a download, gets the default handling.
                if (url != null && presenter.isDownloadUrl(url)) {
                    presenter.handleDownload(url)
                    // return a non-null response so that the WebView won't load the download URL.
                    return WebResourceResponse(
                        "text/csv",
                        "UTF-8",
                        ByteArrayInputStream(ByteArray(0))
                    )
                }
                // The default handling lets the WebView fetch the resource normally.
                return super.shouldInterceptRequest(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The subtitle is set both when a page starts and when it finishes, so a redirect
                // ends with the final URL shown.
                toolbar.setSubtitle(url)
                ViewHelper.show(loading, true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                toolbar.setSubtitle(url)
                ViewHelper.show(loading, false)
            }
        }

        web.settings.javaScriptEnabled = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        // Taking the view runs the Presenter's onLoad, which begins the delayed page load.
        presenter.takeView(this)
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            // Dropping the view first cancels the Presenter's pending subscriptions before the
            // view leaves the window.
            presenter.dropView(this)
        }
        super.onDetachedFromWindow()
    }

    fun loadUrl(
        url: String,
        domain: String,
        titleResId: Int,
        accessTokenName: String,
        accessToken: String,
        sessionIdName: String,
        sessionId: String
    ) {
        val cookieManager = CookieManager.getInstance()
        // The cookies are set before loadUrl so the first request already carries them; their
        // Domain is the hostname passed in, not the page's own host.
        cookieManager.setCookie(url, "$accessTokenName=$accessToken; Domain=$domain")
        cookieManager.setCookie(url, "$sessionIdName=$sessionId; Domain=$domain")
        web.loadUrl(url)

        toolbar.setTitle(titleResId)
    }

    // Reuses the error dialog already in the dialog container, or inflates and adds a new one.
    private fun getOrCreateErrorDialog(): GenericErrorDialog {
        val layout = findViewById<DialogContainerFrameLayout>(R.id.genericDialogContainer)
        // The first GenericErrorDialog child is reused; if there is none, one is inflated without
        // attaching and then added, so repeated errors do not stack dialogs.
        val dialog = (0 until layout.childCount).map { layout.getChildAt(it) }
            .filterIsInstance<GenericErrorDialog>()
            .firstOrNull()
            ?: (LayoutInflater.from(layout.context)
                .inflate(R.layout.generic_error_dialog, layout, false) as GenericErrorDialog)
                .also { layout.addView(it) }
        dialog.setTag(R.id.genericDialogTagId, "error")
        layout.isEnabled = true
        return dialog
    }

    fun showNotSignedInError() {
        getOrCreateErrorDialog().setValues(
            resources.getString(R.string.notSignedIn),
            null,
            null,
            null,
            resources.getString(R.string.back),
            null
        ) {
            // The history is replaced with only HomeScreen, so going back cannot return to this
            // screen while the user is signed out.
            Flow.get(this@RequestDataWebViewScreenView).setHistory(History.single(HomeScreen()), Flow.Direction.REPLACE)
        }
    }

    /**
     * The code comes from toUserFacingString on the ApiRequestException.
     */
    fun showApiException(code: String) {
        getOrCreateErrorDialog().setValues(
            resources.getString(R.string.downloadErrorTitle),
            resources.getString(R.string.unexpectedErrorWithCode, code),
            resources.getString(R.string.downloadErrorBody2),
            null,
            resources.getString(R.string.bummer),
            null
        ) {
            Flow.get(this@RequestDataWebViewScreenView).goBack()
        }
    }

    fun showNoDownloadPermission() {
        // There are two callbacks here: the first only goes back, and the second opens the app's
        // system settings and then goes back.
        getOrCreateErrorDialog().setValues(
            resources.getString(R.string.downloadPermissionDenied),
            resources.getString(R.string.downloadPermissionDeniedBody),
            resources.getString(R.string.downloadPermissionDeniedRequestData),
            resources.getString(R.string.cancel),
            resources.getString(R.string.downloadPermissionDeniedSettings),
            {
                Flow.get(this@RequestDataWebViewScreenView).goBack()
            },
            {
                // Opens the app's details page in the system settings.
                with(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
                    // The "package" scheme with this app's package name points the settings page
                    // at this app.
                    data = Uri.fromParts("package", context.packageName, null)
                    context.startActivity(this)
                }
                // The screen is left even after opening settings, so returning to the app does not
                // show this dialog again.
                Flow.get(this@RequestDataWebViewScreenView).goBack()
            }
        )
    }
}
