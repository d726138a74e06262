/*
 * Drives the home screen: a Mortar presenter loads a cached, paginated list of search results,
 * fills the toolbar with the signed-in account and its new-notification count, and opens the
 * screen's modals and the screens reached from it. The Dagger subcomponent and module bind the
 * presenter as the callback for each modal, so modal events return to the same presenter. All home
 * loads share one disposable. A load that is still running blocks a new refresh, sign-out or next
 * page. Subscriptions are created in onLoad or in click handlers and are all disposed in dropView.
 * After a pause of a minute or more, onResume reloads the list.
 */
package me.stream.screen.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.History
import flow.path.Path

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import me.stream.MainActivityComponent
import me.stream.MainApplication
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.api.MinimumVersionCheckApiRequest
import me.stream.broadcast.BroadcastService
import me.stream.broadcast.BroadcastServiceHelper
import me.stream.broadcast.BroadcastState
import me.stream.broadcast.BroadcastSupported
import me.stream.chat.message.ChatMessageListHolder
import me.stream.chat.message.UsernameColor
import me.stream.chat.message.UsernameColors
import me.stream.core.MainScope
import me.stream.data.cache.CacheWrap
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.exception.NoNetworkException
import me.stream.data.notification.NotificationList
import me.stream.data.placements.PurchasableSticker
import me.stream.data.profile.Me
import me.stream.data.profile.MeManager
import me.stream.data.profile.Session
import me.stream.data.search.FeaturedStream
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType
import me.stream.data.search.Stream
import me.stream.data.search.StreamMonitor
import me.stream.data.search.Topic
import me.stream.data.util.Optional
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.data.util.toUserFacingString
import me.stream.log.ErrorReporter
import me.stream.player2.Player2ConnectionState
import me.stream.player2.Player2Manager
import me.stream.screen.BroadcastDeviceScreen
import me.stream.screen.ContestScreen
import me.stream.screen.Layout
import me.stream.screen.SearchScreen
import me.stream.screen.WithModule
import me.stream.screen.WithSubcomponent
import me.stream.screen.broadcast.camera.BroadcastCameraScreen
import me.stream.screen.common.GoToScreenByUrlHelper
import me.stream.screen.common.SearchResultItemRouter
import me.stream.screen.common.subandgift.SubAndGiftModalHeaderView
import me.stream.screen.common.subandgift.SubAndGiftModalLabelView
import me.stream.screen.common.subandgift.SubAndGiftModalPresenter
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorView
import me.stream.screen.common.subandgift.SubAndGiftModalUsernameColorsView
import me.stream.screen.common.subandgift.SubAndGiftModalView
import me.stream.screen.common.subandgift.SubAndGiftSparkleBlocksItemView
import me.stream.screen.common.theme.ThemeSelectModalPresenter
import me.stream.screen.common.theme.ThemeSelectModalView
import me.stream.screen.common.upm.UserProfileModalComponent
import me.stream.screen.common.upm.UserProfileModalPresenter
import me.stream.screen.join.OnboardJoinSocialScreen
import me.stream.screen.notification.NotificationListScreen
import me.stream.screen.profile.SearchResultView
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.uidata.search.Home
import me.stream.uidata.search.LinkItem
import me.stream.uidata.search.SearchResultErrorHasResults
import me.stream.uidata.search.SearchResultErrorNoResults
import me.stream.util.ShortAnimTimeDelay
import me.stream.view.IndividualStreamView
import me.stream.view.MinimumVersionView
import me.stream.view.MultiStreamAvatarView
import me.stream.view.MultiStreamView
import me.stream.view.SiteInformationModalButtonsView
import me.stream.view.SiteInformationModalHeaderView
import me.stream.view.SiteInformationModalPresenter
import me.stream.view.SiteInformationModalVersionView
import me.stream.view.SiteInformationModalView
import me.stream.view.TopicItemView
import me.stream.view.search.FeaturedCarouselView
import me.stream.view.search.FeaturedStreamView
import me.stream.view.search.UserView
import me.stream.widget.ListDialog

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

/**
 * Screen path whose layout, module and subcomponent annotations tie the home layout to the
 * Component and Module below, attached under MainActivityComponent.
 */
@Layout(R.layout.home_screen)
@WithModule(HomeScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = HomeScreen.Component::class)
class HomeScreen : Path() {
    /**
     * Screen-scoped injector for the home view and every child view and modal it hosts; it extends
     * UserProfileModalComponent, so the profile modal's injections come from the same graph and
     * share the scoped Presenter.
     */
    @ScreenScope
    @Subcomponent(
        modules = [Module::class]
    )
    interface Component : UserProfileModalComponent {
        fun inject(subAndGiftModalHeaderView: SubAndGiftModalHeaderView)
        fun inject(subAndGiftModalLabelView: SubAndGiftModalLabelView)
        fun inject(subAndGiftModalUsernameColorView: SubAndGiftModalUsernameColorView)
        fun inject(subAndGiftModalUsernameColorsView: SubAndGiftModalUsernameColorsView)
        fun inject(subAndGiftModalView: SubAndGiftModalView)
        fun inject(subAndGiftSparkleBlocksItemView: SubAndGiftSparkleBlocksItemView)
        fun inject(themeSelectModalView: ThemeSelectModalView)

        fun inject(homeScreenView: HomeScreenView)
        fun inject(introduceFeatureCardView: IntroduceFeatureCardView)
        fun inject(searchResultView: SearchResultView)
        fun inject(individualStreamView: IndividualStreamView)
        fun inject(minimumVersionView: MinimumVersionView)
        fun inject(multiStreamAvatarView: MultiStreamAvatarView)
        fun inject(multiStreamView: MultiStreamView)
        fun inject(siteInformationModalButtonsView: SiteInformationModalButtonsView)
        fun inject(siteInformationModalHeaderView: SiteInformationModalHeaderView)
        fun inject(siteInformationModalVersionView: SiteInformationModalVersionView)
        fun inject(siteInformationModalView: SiteInformationModalView)

        fun inject(listDialog: ListDialog)
        fun inject(topicItemView: TopicItemView)
        fun inject(featuredCarouselView: FeaturedCarouselView)
        fun inject(featuredStreamView: FeaturedStreamView)
        fun inject(userView: UserView)
    }

    /**
     * Exposes the single screen-scoped Presenter under each modal callback type it implements, so
     * every modal's events reach this presenter. It also gives each injection site a fresh
     * ChatMessageListHolder.
     */
    @dagger.Module
    class Module {
        @Provides
        fun userProfileModalCallback(presenter: Presenter): UserProfileModalPresenter.Callback = presenter
        @Provides
        fun siteInformationModalCallback(presenter: Presenter): SiteInformationModalPresenter.Callback = presenter
        @Provides
        fun subAndGiftModalCallback(presenter: Presenter): SubAndGiftModalPresenter.Callback = presenter
        @Provides
        fun themeSelectModalCallback(presenter: Presenter): ThemeSelectModalPresenter.Callback = presenter
        @Provides
        fun featuredStreamCallback(presenter: Presenter): FeaturedStreamView.Callback = presenter
        @Provides
        fun temporaryChatMessageListHolder(): ChatMessageListHolder = ChatMessageListHolder()
    }

    /**
     * Holds the home screen's load, paging and navigation state for as long as the screen scope
     * lives. It outlives view recreation, so the view is read through the presenter's current view
     * or passed in explicitly.
     */
    @ScreenScope
    class Presenter @Inject constructor(
        internal val shortAnimTimeDelay: ShortAnimTimeDelay,
        internal val meManager: MeManager,
        internal val notificationList: NotificationList,
        private val streamMonitor: StreamMonitor,
        private val home: Home,
        internal val cacheWrap: CacheWrap,
        internal val searchResultItemRouter: SearchResultItemRouter,
        private val goToScreenByUrlHelper: GoToScreenByUrlHelper,
        private val minimumVersionCheckApiRequest: MinimumVersionCheckApiRequest,
        private val usernameColors: UsernameColors,
        internal val broadcastSupported: BroadcastSupported,
        private val broadcastServiceHelper: BroadcastServiceHelper,
        @MainScope private val player2Manager: Player2Manager,
        private val session: Session,
        internal val sharedPreferences: SharedPreferences,
        internal val errorReporter: ErrorReporter
    ) : ViewPresenter<HomeScreenView>(), UserProfileModalPresenter.Callback, SiteInformationModalPresenter.Callback, SubAndGiftModalPresenter.Callback, ThemeSelectModalPresenter.Callback, FeaturedStreamView.Callback {
        /**
         * Keys for the dismissed-card preference and for the cache entry and its saved-layout
         * metadata. The expiration is 5 × 1000 × 1000 × 1000 = 5,000,000,000 ns, that is five
         * seconds.
         */
        companion object {
            const val DISMISSED_INTRODUCE_FEATURE_THEME = "DISMISSED_INTRODUCE_FEATURE_THEME"
            const val CACHE_KEY = "HOME"
            const val CACHE_KEY_STATE = "HOME_STATE"
            const val CACHE_EXPIRATION_NS = 5L * 1000 * 1000 * 1000
        }

        /**
         * Set once back presses find nothing left to close. From then on onBackPressed returns
         * false at once, and nothing in the presenter clears it.
         */
        private var alreadyGoingBack = false

        /**
         * Wraps any failure from the toolbar load, so that wrap can tell an account problem apart
         * from a failed home results request.
         */
        private class MeException(throwable: Throwable) : Exception(throwable)

        /**
         * Sentinel returned when the layout metadata can't be read. It doesn't override equals, so
         * the != checks in wrap compare by identity with the instance created in that call.
         */
        private class EmptyParcelable : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel?, flags: Int) {
            }
        }

        /**
         * Source of the following page, taken from the last result. Null means there is nothing
         * more to load, so scrolledToEnd does nothing.
         */
        internal var nextPage: Single<ItemsAndNextPageSingle<SearchResultItem>>? = null
        /**
         * Blocks a second tap while navigation is already under way. It is only set back to false
         * by the retry path for error items.
         */
        internal var userLeavingScreen = false
        internal val logger = LoggerFactory.getLogger(Presenter::class.java)
        /**
         * Shared by the first-page load, refresh, paging and sign-out. It starts disposed, and a
         * Single subscriber counts as disposed again once it finishes, so isDisposed being false
         * means one of these is still running.
         */
        private var disposable = Disposables.disposed()
        private var broadcastDisposable = Disposables.disposed()
        private var minimumVersionDisposable = Disposables.disposed()
        private var castDisposable = Disposables.disposed()
        private var streamDisposable = Disposables.disposed()
        private var usernameColorDisposable = Disposables.disposed()
        /**
         * Sixty seconds, that is 60,000,000,000 ns, of pause before a resume triggers a reload.
         */
        private val staleAfterNs = TimeUnit.MINUTES.toNanos(1)
        /**
         * Starts one minute after construction, so a resume in the first minute doesn't reload.
         * onPause moves it forward.
         */
        private var refreshIfResumedAfterNs = System.nanoTime() + staleAfterNs


        /**
         * Wires the click callbacks, starts the first home load, checks the app version once per
         * process and starts cast monitoring.
         */
        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            // The guard drops repeat taps. For the two error item types the router lambda
            // re-enables taps, reloads with the list cleared and returns true. Every other item
            // type returns false and leaves taps blocked.
            view.setItemClickCallback { view: View, item: SearchResultItem ->
                if (userLeavingScreen) {
                    return@setItemClickCallback
                }

                userLeavingScreen = true
                searchResultItemRouter.go(view, item, StreamScreenRequestState.Referer.HOME) { _ ->
                    if (item is SearchResultErrorNoResults || item is SearchResultErrorHasResults) {
                        userLeavingScreen = false
                        refresh(this.view, clearResultsBeforeRefresh = true)
                        true
                    } else {
                        false
                    }
                }
            }

            // Same double-tap guard as item clicks, then opens a topic search.
            view.setTopicClickCallback { view: View, topic: Topic ->
                if (userLeavingScreen) {
                    return@setTopicClickCallback
                }

                userLeavingScreen = true
                Flow.get(view).set(SearchScreen(null, SearchResultType.ITEMS_BY_TOPIC, topic))
            }

            // The short-delay completable runs alongside the toolbar load before the cached
            // results are read.
            loadHomeResults(this.view, shortAnimTimeDelay.completable2)

            // The static flag limits the version request to the first home screen shown in the
            // process. The result picks a blocking dialog (true) if the required minimum is above
            // the build's code, else an optional one (false) if a newer current version exists,
            // else hides it. For example, minimum 150 and current 160 show currentVersionText as
            // optional.
            if (!MainApplication.HOME_SCREEN_HAS_BEEN_SHOWN) {
                MainApplication.HOME_SCREEN_HAS_BEEN_SHOWN = true
                minimumVersionDisposable = minimumVersionDisposable.disposeAndReplace(
                    minimumVersionCheckApiRequest.get()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ version ->
                            // 153 is the version code of this build
                            if (153 < version.minimumVersion) {
                                view.showMinimumVersionDialog(version.minimumVersionText, true)
                            } else if (153 < version.currentVersion) {
                                view.showMinimumVersionDialog(version.currentVersionText, false)
                            } else {
                                view.hideMinimumVersionDialog()
                            }
                        }, { e ->
                            logger.error("failed to get minimum version info: {}", e.message, e)
                        })
                )
            }

            resetCastSubscription()
        }

        /**
         * Disposes all six subscriptions before the view is detached, so none of their callbacks
         * reach the dropped view.
         */
        override fun dropView(view: HomeScreenView) {
            disposable.dispose()
            streamDisposable.dispose()
            usernameColorDisposable.dispose()
            broadcastDisposable.dispose()
            minimumVersionDisposable.dispose()
            castDisposable.dispose()
            super.dropView(view)
        }

        /**
         * Saves the list scroll state as metadata on the home cache entry. The result is ignored;
         * wrap later reads the value back.
         */
        fun setLayoutManagerInstanceState(instanceState: Parcelable?) {
            cacheWrap.setMetadata(CACHE_KEY, CACHE_KEY_STATE, instanceState).subscribe()
        }

        /**
         * Reloads without clearing the list if the pause lasted past the deadline. For example,
         * resuming 30 s after onPause doesn't reload, but resuming after 90 s does. Cast
         * monitoring is re-subscribed on every resume.
         */
        fun onResume(view: HomeScreenView) {
            if (System.nanoTime() >= refreshIfResumedAfterNs) {
                refresh(view, clearResultsBeforeRefresh = false)
            }

            resetCastSubscription()
        }

        fun onPause() {
            refreshIfResumedAfterNs = System.nanoTime() + staleAfterNs
        }

        /**
         * Replaces any earlier cast subscription. The button is disabled when the subscription
         * starts, stays off until the first state arrives, and is enabled for any state other than
         * Unavailable. An error disables it.
         */
        private fun resetCastSubscription() {
            castDisposable = castDisposable.disposeAndReplace(
                player2Manager.monitorCastState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        view.enableCastButton(false)
                    }.subscribe({ state ->
                        view.enableCastButton(state != Player2ConnectionState.Unavailable)
                    }, { e ->
                        logger.error("could not get cast status for some reason: {}", e.message, e)
                        view.enableCastButton(false)
                    })
            )
        }

        /**
         * Does nothing while another load runs or when no next page is known. Otherwise it loads
         * the next page as a non-first page, which allows saved scroll state to be restored.
         */
        fun scrolledToEnd() {
            if (!disposable.isDisposed) {
                return
            }

            val nextPage = this.nextPage
            if (nextPage != null) {
                disposable = wrap(nextPage, false)
            }
        }

        /**
         * Returns early while a load is running. The cache entry is cleared first, and a clearing
         * error is swallowed, so the five-second cache can't hand back the old result. home.get()
         * is called when the chain is built, not when it is subscribed.
         */
        fun refresh(view: HomeScreenView, clearResultsBeforeRefresh: Boolean = false) {
            if (!disposable.isDisposed) {
                return
            }

            view.showLoadingFirstPage()
            if (clearResultsBeforeRefresh) {
                view.setSearchResultItems(emptyList(), true)
            }

            val single = cacheWrap
                .clear(CACHE_KEY)
                .onErrorResumeNext {
                    Completable.complete()
                }
                .andThen(
                    cacheWrap
                    .get(CACHE_KEY, home.get(), CACHE_EXPIRATION_NS)
                )
            disposable = disposable.disposeAndReplace(
                wrap(single, true)
            )
        }

        /**
         * Shares the load guard. Once the cache is cleared, with errors ignored, it drops the
         * access token and session id on the main thread and replaces the whole back stack with a
         * new HomeScreen.
         */
        fun signOutAndRefresh(view: HomeScreenView) {
            if (!disposable.isDisposed) {
                return
            }

            disposable = disposable.disposeAndReplace(
                cacheWrap
                    .clear(CACHE_KEY)
                    .onErrorResumeNext {
                        Completable.complete()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe{
                        session.setAccessToken(null, null)
                        session.sessionId = ""
                        Flow.get(view).setHistory(History.single(HomeScreen()), Flow.Direction.REPLACE)
                    }
            )
        }

        /**
         * Clears nextPage so paging can't start before the first page arrives. The cache read is
         * deferred until the merged init and toolbar work completes, so a toolbar MeException
         * stops the results from being fetched at all.
         */
        private fun loadHomeResults(view: HomeScreenView, init: Completable) {
            nextPage = null

            val single = Completable
                .mergeArray(init, prepareToolbar(view))
                .andThen(Single.defer {
                    cacheWrap
                        .get(CACHE_KEY, home.get(), CACHE_EXPIRATION_NS)
                })
                .doOnSubscribe {
                    view.showLoadingFirstPage()
                }
                .doOnDispose {
                    // Runs only if this load is disposed before it finishes, for example through
                    // dropView.
                    view.scrollToTop()
                }
            disposable = disposable.disposeAndReplace(
                wrap(single, true)
            )
        }

        /**
         * Shared end of every home load. It maps failures to view messages, replaces the failure
         * with a result, pairs the result with any saved scroll state and pushes the items to the
         * view.
         */
        private fun wrap(
            single: Single<ItemsAndNextPageSingle<SearchResultItem>>,
            firstPage: Boolean
        ): Disposable {
            // A new sentinel for each call, so the identity checks below only match this call's
            // fallback.
            val emptyParcelable = EmptyParcelable()
            return single
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e ->
                    logger.error("got exception while trying to show/load home results: {}", e)

                    // The network check comes first and also looks at the cause. A MeException
                    // wrapping a NoNetworkException therefore shows the network failure, though
                    // the empty MeException result below still applies.
                    if (e is NoNetworkException || e.cause is NoNetworkException) {
                        view.showNetworkFailure()
                    } else if (e is MeException) {
                        // Shows the wrapped cause's user-facing text, or "Unknown" when there is
                        // no cause.
                        view.showMeFailure(e.cause?.toUserFacingString() ?: "Unknown")
                    } else if (firstPage) {
                        // Other failures get a message only on the first page.
                        view.showFirstPageFailure(e.toUserFacingString())
                    }
                }
                .onErrorResumeNext { t ->
                    if (t is MeException) {
                        // An account failure ends with an empty list and no next page.
                        Single.just(ItemsAndNextPageSingle(emptyList(), null))
                    } else {
                        // Any other failure becomes a single error item with no next page. That
                        // item type is the one the click handler turns into a retry.
                        Single.just(
                            ItemsAndNextPageSingle(
                                listOf(
                                    SearchResultErrorNoResults(
                                        null,
                                        null,
                                        t.toUserFacingString()
                                    )
                                ),
                                null
                            )
                        )
                    }
                }
                .zipWith(
                    cacheWrap
                        .getMetadata(CACHE_KEY, CACHE_KEY_STATE)
                        .onErrorReturn { emptyParcelable },
                    pairF()
                )
                .subscribe { (results, state) ->
                    nextPage = results.nextPage

                    // The first page ignores saved scroll state, and only later pages use the
                    // cached metadata. Because this is null on the first page, the stored state
                    // isn't cleared then.
                    val st = if (firstPage) {
                        null
                    } else {
                        state as Parcelable
                    }
                    // A real saved state is used once: its metadata is cleared before it is
                    // restored.
                    if (st != null && st != emptyParcelable) {
                        cacheWrap.setMetadata(CACHE_KEY, CACHE_KEY_STATE, null).subscribe()
                    }

                    // The feature card appears only if it was never dismissed and the results
                    // contain no error item.
                    val showIntroduceCard = if (!sharedPreferences.getBoolean(DISMISSED_INTRODUCE_FEATURE_THEME, false)) {
                        !results.items.any { it is SearchResultErrorNoResults }
                    } else {
                        false
                    }
                    val items = if (showIntroduceCard) {
                        // The card goes right after the last LinkItem. With items [Link, Link,
                        // Stream], lastLinkIndex is 1 and the card goes in at 2. With no links, -1
                        // + 1 puts it first.
                        val lastLinkIndex = results.items.indexOfLast { it is LinkItem }
                        val items = results.items.toMutableList()
                        // Both actions save the dismissal with an asynchronous apply. The first
                        // opens the theme modal, and the second shows the original items again
                        // without the card.
                        items.add(lastLinkIndex + 1, IntroduceFeatureCardView.IntroduceFeatureTheme({
                            view.showThemeSelectModal()
                            sharedPreferences.edit().putBoolean(DISMISSED_INTRODUCE_FEATURE_THEME, true).apply()
                        }, {
                            view.setSearchResultItems(results.items, false)
                            sharedPreferences.edit().putBoolean(DISMISSED_INTRODUCE_FEATURE_THEME, true).apply()
                        }))
                        items.toList()
                    } else {
                        results.items
                    }
                    // Items are set before the layout state is restored, so the scroll position
                    // applies to the filled list.
                    view.setSearchResultItems(items, false)

                    if (st != null && st != emptyParcelable) {
                        view.setLayoutManagerInstanceState(st)
                    }
                }
        }

        /**
         * Builds a Completable that fills the toolbar. The defer means meManager is asked when the
         * load subscribes, not when this method is called.
         */
        private fun prepareToolbar(view: HomeScreenView): Completable {
            return Single.defer {
                meManager
                    .get()
                    .flatMap { maybeMe ->
                        if (maybeMe is Optional.Some) {
                            // Signed in: a failed notification count becomes 0. Signed out: the
                            // count is null.
                            val slug = maybeMe.element.slug
                            notificationList
                                .getNewCount(slug)
                                .onErrorResumeNext { Single.just(0) }
                                .map { maybeMe to it }
                        } else {
                            Single.just(maybeMe to null)
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { (maybeMe, newCount) ->
                        val me = if (maybeMe is Optional.Some) maybeMe.element else null
                        // The broadcast entry is offered when either camera or device broadcasting
                        // is supported.
                        view.setMe(me, broadcastSupported.camera() || broadcastSupported.device())
                        // Profile taps on Stream items open the user profile modal with referral
                        // permission taken from the signed-in account, or false when signed out.
                        view.setUserProfileClickCallback { _, item ->
                            if (item is Stream) {
                                view.showUserProfileModal(
                                    item.userSlug,
                                    item.clientSlug,
                                    false,
                                    item,
                                    me?.slug,
                                    me?.permitted("referOtherUsers") ?: false
                                ) {
                                    view.hideUserProfileModal()
                                }
                            } else {
                                // Any non-Stream item makes this callback throw.
                                throw IllegalArgumentException("don't know how to handle non-stream click for user profile modal: item=$item")
                            }
                        }
                        view.setNotificationCount(newCount)
                    }
                    .doOnError { e ->
                        errorReporter.handleSilentException(logger, e)
                        // On failure the toolbar shows the signed-out state before the error is
                        // wrapped in MeException for wrap.
                        view.setMe(null, false)
                        view.setNotificationCount(null)
                    }
                    .onErrorResumeNext { t ->
                        Single.error(MeException(t))
                    }
            }
                .ignoreElement()
        }

        fun onClickCloseMinimumVersion() {
            view.hideMinimumVersionDialog()
        }

        /**
         * Tries the store app's market URI first. If no activity handles it, the https store page
         * for the same package opens instead.
         */
        fun onClickPlayStore(view: View) {
            val packageName = view.context.packageName
            try {
                view.context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                view.context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }

        fun onClickSearchButton(view: HomeScreenView) {
            Flow.get(view).set(SearchScreen())
        }

        /**
         * Offers the back press to each open dialog or modal in a fixed order, and the first one
         * that closes consumes it. When none is open it records that the screen is going back and
         * lets the press through.
         */
        fun onBackPressed(view: HomeScreenView): Boolean {
            if (alreadyGoingBack) {
                return false
            }
            return if (view.hideBroadcastSelectDialog()) {
                true
            } else if (view.hideErrorDialog()) {
                true
            } else if (view.hideUserProfileModal()) {
                true
            } else if (view.hideThemeSelectModal()) {
                true
            } else if (view.hideSiteInformationModal()) {
                true
            } else if (view.hideSubAndGiftModal(calledFromBackPress = true)) {
                true
            } else if (view.hideFeaturedStreamLinks()) {
                true
            } else {
                alreadyGoingBack = true
                false
            }
        }

        /**
         * Binds the broadcast service and uses only its first emission. An active broadcast
         * resumes on the screen matching its current source. When idle with exactly one supported
         * source it opens that screen. In the remaining case, both sources or neither, it shows
         * the select dialog after the short delay. A bind error shows the service error.
         */
        fun onClickBroadcast(myAccount: Me, view: HomeScreenView) {
            broadcastDisposable = broadcastDisposable.disposeAndReplace(
                broadcastServiceHelper
                    .bind()
                    .observeOn(AndroidSchedulers.mainThread())
                    .firstOrError()
                    .subscribe({ service ->
                        if (service.state != BroadcastState.IDLE) {
                            if (service.currentSourceType() == BroadcastService.SourceType.DEVICE) {
                                onClickBroadcastDevice(view)
                            } else {
                                onClickBroadcastCamera(myAccount, view)
                            }
                        } else if (broadcastSupported.camera() && !broadcastSupported.device()) {
                            onClickBroadcastCamera(myAccount, view)
                        } else if (broadcastSupported.device() && !broadcastSupported.camera()) {
                            onClickBroadcastDevice(view)
                        } else {
                            shortAnimTimeDelay
                                .completable2
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    view.showBroadcastSelectDialog(myAccount)
                                }
                        }
                    }, {
                        view.showBroadcastServiceError()
                    })
            )
        }

        /**
         * Opens camera broadcasting for the account with the "web" client slug.
         */
        fun onClickBroadcastCamera(me: Me, view: HomeScreenView) {
            Flow.get(view).set(BroadcastCameraScreen(me, "web"))
        }

        fun onClickBroadcastDevice(view: HomeScreenView) {
            Flow.get(view).set(BroadcastDeviceScreen(false))
        }

        /**
         * Opens the account's own profile with the "web" client slug and its referral permission.
         */
        fun onClickProfileInMenu(view: HomeScreenView, myAccount: Me) {
            view.showUserProfileModal(
                myAccount.slug,
                "web",
                false,
                null,
                myAccount.slug,
                myAccount.permitted("referOtherUsers")
            ) {
                view.hideUserProfileModal()
            }
        }

        /**
         * Contest management is allowed only for a signed-in account with the manageContest
         * permission.
         */
        fun onClickContests(view: HomeScreenView, myAccount: Me?) {
            Flow.get(view).set(ContestScreen(null, true, myAccount?.permitted("manageContest") ?: false))
        }

        fun onClickJoin(view: HomeScreenView) {
            Flow.get(view).set(OnboardJoinSocialScreen(false))
        }

        /**
         * Opens the notification list through the presenter's current view.
         */
        fun onClickNotifications(showNew: Boolean) {
            Flow.get(view).set(NotificationListScreen())
        }

        override fun onCloseUserProfileModalClicked() {
            view.hideUserProfileModal()
        }

        override fun onCloseSiteInformationModalClicked() {
            view.hideSiteInformationModal()
        }

        /**
         * Closes the site information modal before opening theme selection, so only one of them is
         * shown.
         */
        override fun onThemeSelectClicked() {
            view.hideSiteInformationModal()
            view.showThemeSelectModal()
        }

        override fun onCloseThemeSelectModalClicked() {
            view.hideThemeSelectModal()
        }

        /**
         * Signed in: shows the modal's loading state, then fills it with the first stream state
         * for the account, or shows a load failure. Signed out: opens the join screen.
         */
        fun onClickStore(myAccount: Me?, view: HomeScreenView) {
            if (myAccount != null) {
                view.showSubAndGiftModalInit()
                streamDisposable = streamDisposable.disposeAndReplace(
                    streamMonitor
                        .monitorStreamChanges(myAccount.slug, "web")
                        .firstOrError()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ stream ->
                            view.showSubAndGiftModal(myAccount, stream)
                        }, { e ->
                            logger.error("failed to get stream for store", e)

                            view.showSubAndGiftModalStreamLoadFailed()
                        })
                )
            } else {
                Flow.get(view).set(OnboardJoinSocialScreen(false))
            }
        }

        fun onClickShowSiteInformationModal(view: HomeScreenView) {
            view.showSiteInformationModal()
        }

        override fun onCloseSubAndGiftModalClicked() {
            view.hideSubAndGiftModal(calledFromBackPress = false)
        }

        /**
         * Success needs no view update. On failure the error is shown and the modal is refreshed,
         * so it goes back to the server's colors.
         */
        override fun onAvailableUsernameColorClicked(usernameColor: UsernameColor, myUserPublicId: String, chatroomId: String) {
            // Sets the color, then reads the colors back from the server.
            usernameColorDisposable = usernameColorDisposable.disposeAndReplace(
                usernameColors
                    .set(chatroomId, myUserPublicId, usernameColor)
                    .andThen(
                        usernameColors.get(
                            chatroomId,
                            myUserPublicId,
                            includeUnpurchased = false,
                            includeSupporter = true,
                            includeSubscriber = true
                        )
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }, { e ->
                        logger.error("failed to set username color: {}", e.message, e)

                        view.showSetUsernameColorFailed()
                        view.refreshSubAndGiftModal()
                    })
            )
        }

        /**
         * Opens the links panel for the tapped featured stream. A back press closes it through
         * hideFeaturedStreamLinks.
         */
        override fun onClickFeaturedStream(featuredStream: FeaturedStream) {
            view.showFeaturedStreamLinks(featuredStream)
        }

        /**
         * Opens the screen for the featured link with the featured-item referer.
         */
        fun onClickFeaturedLink(url: String) {
            goToScreenByUrlHelper.go(view, url, StreamScreenRequestState.Referer.FEATURED_ITEM)
        }

        override fun onDonateClicked(stream: Stream) {
        }

        override fun onPurchasableStickerClicked(sticker: PurchasableSticker, theirUserPublicId: String) {
        }
    }
}
