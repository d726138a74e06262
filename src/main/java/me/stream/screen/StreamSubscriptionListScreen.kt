/*
 * Shows one user's stream subscriptions as a paged list and lets the viewer switch a
 * subscription's recurring renewal on or off. The path carries the user id, its Module publishes
 * that id as a named string, and the scoped Component injects it into the Presenter and into the
 * list and row views. The Presenter loads the first page after a startup delay and keeps the
 * next-page Single for loading on scroll. It runs recurring changes on a separate subscription
 * from page loads.
 */
package me.stream.screen

import android.os.Bundle

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import javax.inject.Inject
import javax.inject.Named

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.api.subscription.SubscribeChangeRecurringApiRequest
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.subscription.StreamSubscription
import me.stream.data.subscription.StreamSubscriptionList
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.util.Analytics
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.UrlHandler
import me.stream.view.StreamSubscriptionGiftView
import me.stream.view.StreamSubscriptionListScreenView
import me.stream.view.StreamSubscriptionView

import mortar.ViewPresenter

@Layout(R.layout.stream_subscription_list_screen)
@WithModule(StreamSubscriptionListScreen.Module::class)
@WithSubcomponent(parent = MainActivityComponent::class, plus = StreamSubscriptionListScreen.Component::class)
class StreamSubscriptionListScreen(private val userPublicId: String) : Path() {
    @Subcomponent(modules = [StreamSubscriptionListScreen.Module::class])
    @ScreenScope
    interface Component {
        fun inject(view: StreamSubscriptionListScreenView)

        fun inject(streamSubscriptionView: StreamSubscriptionView)

        fun inject(streamSubscriptionGiftView: StreamSubscriptionGiftView)
    }


    @dagger.Module
    class Module(private val screen: StreamSubscriptionListScreen) {
        @Provides
        @Named("userPublicId")
        fun provideUserPublicId(): String {
            return screen.userPublicId
        }
    }


    @ScreenScope
    class Presenter @Inject constructor(
            private val streamSubscriptionList: StreamSubscriptionList,
            private val subscribeChangeRecurringApiRequest: SubscribeChangeRecurringApiRequest,
            @Named("userPublicId") private val userPublicId: String,
            private val urlHandler: UrlHandler,
            private val shortAnimTimeDelay: ShortAnimTimeDelay,
            private val analytics: Analytics
    ) : ViewPresenter<StreamSubscriptionListScreenView>() {
        /**
         * Tracks the current page load and doubles as a busy flag. It starts disposed, so the
         * first check sees no load running. RxJava 2 lambda subscribers also report disposed once
         * they succeed or fail, which lets scrolledToEnd and refresh start the next load.
         */
        private var disposable: Disposable = Disposables.disposed()
        /**
         * Follows the same idle-when-disposed rule for the recurring change request.
         */
        private var changeDisposable: Disposable = Disposables.disposed()

        /**
         * Next page from the last successful load. It is null before any load finishes, when the
         * list is complete, or after an error, and in each of these cases scrolling loads nothing.
         */
        private var nextPage: Single<ItemsAndNextPageSingle<StreamSubscription>>? = null

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            // The first load waits on the short animation delay before fetching, while refresh
            // starts at once.
            disposable = disposable.disposeAndReplace(
                    loadStreamSubscriptionList(shortAnimTimeDelay.completable2)
            )
        }

        override fun dropView(view: StreamSubscriptionListScreenView) {
            // Mortar calls this when the view goes away; disposing both subscriptions stops
            // callbacks that would touch a detached view.
            arrayOf(disposable, changeDisposable).forEach(Disposable::dispose)
            super.dropView(view)
        }

        fun onNavigationIconClicked() {
            Flow.get(view).goBack()
        }

        fun scrolledToEnd() {
            // Only one page load runs at a time, so a scroll event that arrives while a page is
            // loading is dropped, not queued.
            if (disposable.isDisposed) {
                nextPage?.let {
                    disposable = it.observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::handleSuccess, this::handleError)
                }
            }
        }

        fun refresh() {
            // A refresh during a load is ignored; otherwise the list is cleared and page one is
            // fetched again with no delay.
            if (disposable.isDisposed) {
                disposable = disposable.disposeAndReplace(
                        loadStreamSubscriptionList(Completable.complete())
                )
            }
        }

        fun cancelLoad() {
            Flow.get(view)
                    .goBack()
        }

        private fun loadStreamSubscriptionList(init: Completable): Disposable {
            // toSingleDefault turns the delay Completable into a Single so flatMap can chain the
            // first-page request after it; the false value is discarded.
            return init.toSingleDefault(false)
                    .flatMap { _ ->
                        streamSubscriptionList.get(userPublicId, false)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // doOnSubscribe runs when subscribe is called, before the delay starts, so
                        // the old rows are cleared and the loading state shows right away.
                        view.setItems(listOf())
                        view.showLoadingFirstPage()
                    }
                    .subscribe(this::handleSuccess, this::handleError)
        }

        fun userClicked(userSlug: String) {
            // Builds a user URL from the slug and lets UrlHandler resolve it to a screen tagged
            // with this list as referer, then moves Flow to that screen.
            Flow.get(view)
                    .set(urlHandler.getScreenForUrl(
                            view.context,
                            UrlHandler.makeForUser(userSlug),
                            StreamScreenRequestState.Referer.STREAM_SUBSCRIPTION_LIST
                    ))
        }

        private fun handleSuccess(result: ItemsAndNextPageSingle<StreamSubscription>) {
            view.setItems(result.items)
            // A null next page marks the end of the list; it is still stored below, so later
            // scroll events do nothing.
            if (result.nextPage == null) {
                view.showListComplete()
            }
            nextPage = result.nextPage
        }

        private fun handleError(e: Throwable) {
            // Clearing the page cursor stops scrolling from retrying, so only refresh starts
            // loading again.
            nextPage = null
            view.showListFailure()
        }


        fun toggleRecur(streamSubscription: StreamSubscription, enableRecurring: Boolean) {
            // Only one change runs at a time across all rows, so a toggle made while any request
            // is pending is ignored, not queued.
            if (!changeDisposable.isDisposed) {
                return
            }

            // zip emits only when both the API call and the long delay finish. The pending state
            // therefore lasts at least the delay even for a fast response, and an error from
            // either source goes straight to the failure handler.
            changeDisposable = Single.zip(
                    when (enableRecurring) {
                        true -> subscribeChangeRecurringApiRequest.enableRecurring(streamSubscription)
                        false -> subscribeChangeRecurringApiRequest.disableRecurring(streamSubscription)
                    },
                    shortAnimTimeDelay.longDelayCompletable2.toSingleDefault(false),
                    pairF()
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        view.showChangePendingForSubscribeStream(streamSubscription, true)
                    }
                    .doAfterTerminate {
                        // Runs after either the success or the failure callback, so the pending
                        // indicator is cleared in both cases.
                        view.showChangePendingForSubscribeStream(streamSubscription, false)
                    }
                    .subscribe(
                            {
                                analytics.logEvent(if(enableRecurring) {
                                    "giftSubscribeReenable"
                                } else {
                                        "giftSubscribeDisable"
                                }, Bundle().apply {
                                    // The logged cost is the subscription's coinsAmount; failures
                                    // log nothing.
                                    putInt("cost", streamSubscription.coinsAmount)
                                })

                                view.showChangeRecurSuccess()
                                // Reloads the list to show the new recurring state; if a page load
                                // is already running, refresh does nothing and the rows stay as
                                // they were.
                                refresh()
                            },
                            {
                                view.showChangeRecurFailed()
                            }
                    )
        }
    }
}
