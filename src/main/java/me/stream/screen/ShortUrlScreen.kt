/*
 * Turns a short link into a destination and then leaves this screen. When the view attaches, the
 * presenter waits for three things together: a short animation delay, the resolved URL and the
 * current profile. A blank result sends the user back. A URL outside the app's own API or web
 * address opens in an external app. Any other URL is handed to the URL handler to find the in-app
 * screen. The one subscription is disposed when the view is dropped.
 */
package me.stream.screen

import android.content.Intent
import android.os.Bundle

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject
import javax.inject.Named

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.common.ShortUrl
import me.stream.data.profile.Me
import me.stream.data.profile.MeManager
import me.stream.data.site.EndpointManager
import me.stream.data.util.Optional
import me.stream.data.util.tripleF
import me.stream.data.util.toUserFacingString
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.util.FlowUtil
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.UriHelper
import me.stream.util.UrlHandler

import mortar.ViewPresenter

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * A Flow path that carries the raw short URL; the module below exposes it to the screen's scoped
 * graph.
 */
@Layout(R.layout.short_url_screen)
@WithModule(ShortUrlScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = ShortUrlScreen.Component::class)
class ShortUrlScreen(private val url: String) : Path() {

    @Subcomponent(modules = arrayOf(Module::class))
    @ScreenScope
    interface Component : ThemedScreenComponent {
        fun inject(i: ShortUrlScreenView)
    }

    @dagger.Module
    class Module(private val screen: ShortUrlScreen) {

        /**
         * Bound under the name "url" so the Presenter can inject the plain String without it
         * clashing with other String bindings.
         */
        @Provides
        @Named("url")
        fun url(): String {
            return screen.url
        }

    }

    @ScreenScope
    class Presenter @Inject constructor(private val shortAnimTimeDelay: ShortAnimTimeDelay,
                                        private val shortUrl: ShortUrl,
                                        private val meManager: MeManager,
                                        private val urlHandler: UrlHandler,
                                        private val uriHelper: UriHelper,
                                        private val endpointManager: EndpointManager,
                                        @Named("url") val url: String) : ViewPresenter<ShortUrlScreenView>() {

        private val logger: Logger = LoggerFactory.getLogger(Presenter::class.java)

        /**
         * Starts as an already-disposed instance, so dropView is harmless even if onLoad never
         * subscribed.
         */
        private var disposable: Disposable = Disposables.disposed()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            // Single.zip emits only after all three sources succeed, so navigation waits at least
            // for the animation delay; any single failure goes straight to the error handler.
            disposable = Single.zip(shortAnimTimeDelay.single2,
                            shortUrl.resolve(url),
                            meManager.get(), tripleF())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // This shadows the presenter's url: it is the resolved target from the
                        // zipped result, not the short link.
                        val url = it.second
                        // A missing profile (anything other than Optional.Some) becomes null; the
                        // URL handler then receives no user.
                        val me = (it.third as? Optional.Some<Me>)?.element

                        if (url.isBlank()) {
                            Flow.get(view).goBack()
                            return@subscribe
                        }

                        // anything outside our own site opens in an external app
                        if (!url.startsWith(endpointManager.baseApiUrl) &&
                                !url.startsWith(endpointManager.getWwwlessWebUrl(""))) {
                            view.context.startActivity(Intent(Intent.ACTION_VIEW, uriHelper.parse(url)))
                            return@subscribe
                        }

                        // ShortUrlScreen::class.java is passed along so goToScreen can tell which
                        // path class the new screen is coming from.
                        FlowUtil.goToScreen(Flow.get(view),
                                urlHandler.getScreenForUrl(view,
                                        uriHelper.parse(url),
                                        me,
                                        StreamScreenRequestState.Referer.SHORT_LINK),
                                ShortUrlScreen::class.java)
                    }, {
                        // A failed resolve or profile load is logged, reported as a toast and then
                        // abandoned by going back, so the user never stays on this screen.
                        logger.error("unexpected error going to screen: {}", it.message, it)
                        view.showError(it.toUserFacingString())
                        Flow.get(view).goBack()
                    })
        }

        /**
         * Disposing first stops a late result from navigating through a view that is no longer
         * attached.
         */
        override fun dropView(view: ShortUrlScreenView) {
            disposable.dispose()
            super.dropView(view)
        }

    }

}
