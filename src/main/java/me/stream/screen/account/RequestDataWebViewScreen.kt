/*
 * Shows a web page for a data request with the user's session passed in as cookies, and turns
 * download links from that page into a background download. The screen's URL goes through Module
 * under the name Presenter.URL into the Presenter's constructor, and Component injects the view
 * that hosts the page. When the view is taken, the Presenter waits for a delay to complete, then
 * either shows a not-signed-in error or has the view load the URL. The view's WebView client calls
 * isDownloadUrl and handleDownload, and dropView cancels both subscriptions.
 */
package me.stream.screen.account

import android.os.Bundle
import android.widget.Toast
import dagger.Provides
import dagger.Subcomponent
import flow.Flow
import flow.path.Path
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Named
import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.exception.ApiRequestException
import me.stream.data.profile.Session
import me.stream.data.site.EndpointManager
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString
import me.stream.screen.Layout
import me.stream.screen.ThemedScreenComponent
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.util.DownloadHelper
import me.stream.util.ShortAnimTimeDelay
import mortar.ViewPresenter
import org.slf4j.LoggerFactory

/**
 * A screen that displays a WebView.
 *
 * @param url The URL that the WebView will navigate to.
 */
@Layout(R.layout.request_data_web_view_screen)
@WithModule(RequestDataWebViewScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = RequestDataWebViewScreen.Component::class)
class RequestDataWebViewScreen(private val url: String) : Path() {
    @dagger.Module
    class Module(private val screen: RequestDataWebViewScreen) {
        @Provides
        @Named(Presenter.URL)
        fun url(): String = screen.url
    }

    @Subcomponent(modules = [(Module::class)])
    @ScreenScope
    interface Component : ThemedScreenComponent {
        /**
         * This fills the view's lateinit presenter field.
         */
        fun inject(view: RequestDataWebViewScreenView)
    }

    @ScreenScope
    class Presenter @Inject constructor(
        private val shortAnimTimeDelay: ShortAnimTimeDelay,
        private val session: Session,
        private val endpointManager: EndpointManager,
        private val downloadHelper: DownloadHelper,
        @Named(URL) private val url: String
    ) : ViewPresenter<RequestDataWebViewScreenView>() {
        private val logger = LoggerFactory.getLogger(Presenter::class.java)
        /**
         * Both subscriptions start as already-disposed placeholders, so they are never null and
         * dropView can dispose them before anything has been subscribed.
         */
        private var disposable: Disposable = Disposables.disposed()
        private var downloadDisposable: Disposable = Disposables.disposed()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            // The page loads only after the delay completable completes, and the result is handled
            // on the main thread because it calls into the view.
            disposable = disposable.disposeAndReplace(shortAnimTimeDelay.completable2
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    val accessToken = session.accessToken
                    val sessionId = session.sessionId
                    // A null token, or a session id that is empty or only whitespace, counts as
                    // not signed in, and no page is loaded.
                    if (accessToken == null || sessionId.isBlank()) {
                        view.showNotSignedInError()
                    } else {
                        // The override API hostname is passed as the cookie domain for both
                        // cookies.
                        view.loadUrl(
                            url,
                            endpointManager.overrideApiUrlHostname,
                            R.string.authenticatedWebViewTitleDownloadData,
                            endpointManager.accessTokenCookieName,
                            accessToken,
                            endpointManager.sessionCookieName,
                            sessionId
                        )
                    }
                }))
        }

        override fun dropView(view: RequestDataWebViewScreenView) {
            // Disposing both subscriptions stops a pending delay or download from calling back
            // into a view that has been dropped.
            arrayOf(disposable, downloadDisposable).forEach {
                it.dispose()
            }
            super.dropView(view)
        }

        fun isDownloadUrl(url: String): Boolean {
            // A match needs an exact, case-sensitive prefix: with base B, the URL
            // "B/api-user/v1/download/mydata/x" matches, but "B/api-user/v1/download/other" does
            // not.
            val endpoint = "${endpointManager.baseApiUrl}/api-user/v1/download/mydata/"
            return url.startsWith(endpoint)
        }

        fun handleDownload(url: String) {
            // This is called from the WebView's request interception, so results switch to the
            // main thread before the Toast and the dialogs touch views.
            downloadDisposable = downloadDisposable.disposeAndReplace(downloadHelper.download(
                url,
                view.resources.getString(R.string.requestDataNotificationTitle),
                view.resources.getString(R.string.requestDataNotificationDescription)
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(Action {
                Toast.makeText(view.context, R.string.requestDataDownloading, Toast.LENGTH_SHORT).show()
                // Once the download has started, the user leaves this screen.
                Flow.get(view).goBack()
            }, Consumer {
                logger.error("failed to download: {}", it.message, it)
                // An API error shows its user-facing code, and every other failure is shown as
                // missing download permission.
                if (it is ApiRequestException) {
                    view.showApiException(it.toUserFacingString())
                } else {
                    view.showNoDownloadPermission()
                }
            }))
        }

        companion object {
            /**
             * This key is shared by the Module's provider and the Presenter's constructor
             * parameter.
             */
            const val URL = "url"
        }
    }
}
