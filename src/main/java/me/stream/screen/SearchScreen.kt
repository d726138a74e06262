/*
 * Search screen for the app's Flow navigation. A SearchScreen path carries an optional term,
 * result type, topic, page URL and link item, and its Dagger module passes them to the Presenter.
 * The Presenter's refresh picks exactly one data source from those values and runs it through
 * runSearch, which fills the header and then shows the results. onScrolledToEnd loads further
 * pages from the stored nextPage. The disposable field serves as a busy flag: refresh and paging
 * do nothing while a request is still running.
 */
package me.stream.screen

import android.os.Bundle
import android.view.View

import dagger.Provides
import dagger.Subcomponent

import flow.Flow
import flow.path.Path

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import me.stream.MainActivityComponent
import me.stream.R
import me.stream.android.ScreenScope
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.profile.Me
import me.stream.data.profile.MeManager
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType
import me.stream.data.search.Topic
import me.stream.data.util.Optional
import me.stream.data.util.pairF
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString
import me.stream.screen.common.SearchResultItemRouter
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.uidata.search.LinkItem
import me.stream.uidata.search.Search
import me.stream.uidata.search.SearchResultAllMore
import me.stream.uidata.search.SearchResultErrorHasResults
import me.stream.uidata.search.SearchResultErrorNoResults
import me.stream.uidata.search.SearchResultLoadingMore
import me.stream.uidata.search.SearchResultMore
import me.stream.uidata.search.TopicsLinkItem
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.UrlHandler
import me.stream.view.ArchiveItemView
import me.stream.view.IndividualStreamView
import me.stream.view.MultiStreamAvatarView
import me.stream.view.MultiStreamView
import me.stream.view.TopicItemView
import me.stream.view.search.IndividualStreamMiniView
import me.stream.view.search.MultiStreamMiniView
import me.stream.view.search.SearchHeaderView
import me.stream.view.search.SearchMoreView
import me.stream.view.search.SearchScreenView
import me.stream.view.search.UserView

import mortar.ViewPresenter

import org.slf4j.LoggerFactory

@Layout(R.layout.search_screen)
@WithModule(SearchScreen.Module::class)
@WithSubcomponent(plus = SearchScreen.Component::class, parent = MainActivityComponent::class)
class SearchScreen : Path, OverrideDaggerScope, OnScreenDirectionChange {

    companion object {
        /**
         * Used with throttleWithTimeout. A typed term is searched only after 200 ms pass with no
         * newer term, so typing "cats" quickly runs one search instead of four.
         */
        const val DEBOUNCE_TIME_MS: Long = 200
        /**
         * Page size for full searches. Search-as-you-type uses the injected
         * searchAsYouTypeLimitPerType instead.
         */
        const val INITIAL_SEARCH_LIMIT_PER_TYPE = 24
        /**
         * Qualifier key for the initial term. Without it, Dagger could not tell this String?
         * binding apart from initialPageResourceUrl, which is also String?.
         */
        const val INITIAL_SEARCH_TERM = "initialSearchTerm"
    }

    private val initialSearchTerm: String?
    private val searchTopic: Topic?
    private val searchResultType: SearchResultType?
    private val initialPageResourceUrl: String?
    private val linkItem: LinkItem?
    private var direction = Flow.Direction.FORWARD

    /**
     * Every argument is optional. The combination that is non-null decides which branch of
     * Presenter.refresh runs.
     */
    constructor(initialSearchTerm: String? = null, searchResultType: SearchResultType? = null, searchTopic: Topic? = null, initialPageResourceUrl: String? = null, linkItem: LinkItem? = null) {
        this.initialSearchTerm = initialSearchTerm
        this.searchTopic = searchTopic
        this.searchResultType = searchResultType
        this.initialPageResourceUrl = initialPageResourceUrl
        this.linkItem = linkItem
    }

    constructor() : this(null, null, null, null, null)
    /**
     * Keeps the "more" item's type and page URL, so the new screen pages through that one result
     * type.
     */
    constructor(searchResultMore: SearchResultMore) : this(searchResultMore.term, searchResultMore.type, null, searchResultMore.initialPageResourceUrl)
    /**
     * Keeps only the term, so the new screen runs a term search across all types.
     */
    constructor(searchResultAllMore: SearchResultAllMore) : this(searchResultAllMore.term, null, null, null)
    /**
     * The link title becomes the term, but refresh checks linkItem before initialSearchTerm, so
     * the link's resource URL drives the query.
     */
    constructor(linkItem: LinkItem, searchResultType: SearchResultType) : this(linkItem.title, searchResultType, null, null, linkItem)

    override fun getDaggerScope(): String {
        // The hash code is part of the scope name, so screen instances with different hash codes
        // get separate Dagger scopes.
        return "SearchScreen${hashCode()}"
    }
    override fun setDirection(direction: Flow.Direction) {
        // Read by the Presenter: a BACKWARD arrival with no term or topic skips the animation
        // delay before the first search.
        this.direction = direction
    }

    override fun toString(): String {
        return "SearchScreen(${hashCode()});" +
                "initialSearchTerm=${initialSearchTerm})"
    }

    /**
     * Screen-scoped subcomponent. It injects the search view and each item view it can show, so
     * they all share the one Presenter.
     */
    @Subcomponent(modules = arrayOf(Module::class))
    @ScreenScope
    interface Component {
        fun inject(searchScreenView: SearchScreenView)
        fun inject(userView: UserView)
        fun inject(multiStreamAvatarView: MultiStreamAvatarView)
        fun inject(individualStreamView: IndividualStreamView)
        fun inject(individualStreamMiniView: IndividualStreamMiniView)
        fun inject(multiStreamMiniView: MultiStreamMiniView)
        fun inject(archiveItemView: ArchiveItemView)
        fun inject(multiStreamView: MultiStreamView)
        fun inject(searchHeaderView: SearchHeaderView)
        fun inject(searchMoreView: SearchMoreView)
        fun inject(topicItemView: TopicItemView)
    }

    @dagger.Module
    class Module(val screen: SearchScreen) {
        /**
         * This is the only ScreenScope provider. The others are unscoped and read the screen's
         * field again each time they are injected.
         */
        @Provides @Named(INITIAL_SEARCH_TERM) @ScreenScope fun initialSearchTerm(): String? {
            return screen.initialSearchTerm
        }
        @Provides fun searchResultType(): SearchResultType? {
            return screen.searchResultType
        }
        @Provides fun searchTopic(): Topic? {
            return screen.searchTopic
        }
        @Provides fun initialPageResourceUrl(): String? {
            return screen.initialPageResourceUrl
        }
        @Provides fun linkItem(): LinkItem? {
            return screen.linkItem
        }
        @Provides
        fun direction(): Flow.Direction {
            return screen.direction
        }
    }

    /**
     * Screen-scoped, so every view injected by Component gets this instance.
     */
    @ScreenScope
    class Presenter @Inject constructor(
            private val uiSearch: Search,
            private val meManager: MeManager,
            @Named(INITIAL_SEARCH_TERM) private val initialSearchTerm: String?,
            private val searchResultType: SearchResultType?,
            private val searchTopic: Topic?,
            private val initialPageResourceUrl: String?,
            private val linkItem: LinkItem?,
            val searchResultItemRouter: SearchResultItemRouter,
            private val shortAnimTimeDelay: ShortAnimTimeDelay,
            private val urlHandler: UrlHandler,
            private val direction: Flow.Direction,
            @Named("SEARCH_AS_YOU_TYPE_LIMIT_PER_TYPE") private val searchAsYouTypeLimitPerType: Int) :
            ViewPresenter<SearchScreenView>() {

        private val logger = LoggerFactory.getLogger(SearchScreen.Presenter::class.java)

        /**
         * Single for the next page of the current results. It is null when there are no more
         * pages, when a new search has started, or after a request failed. onScrolledToEnd does
         * nothing while it is null.
         */
        private var nextPage: Single<ItemsAndNextPageSingle<SearchResultItem>>? = null
        /**
         * The results shown last, so a failed next page shows its error beside them.
         */
        private var lastResults: List<SearchResultItem> = emptyList()
        /**
         * Starts already disposed, so dropView can dispose it even if onLoad never subscribed.
         */
        private var initDisposable: Disposable = Disposables.disposed()
        /**
         * The current search or page request. Once a Single subscription finishes it reports
         * disposed, so a not-disposed value means a request is still running.
         */
        private var disposable: Disposable = Disposables.disposed()
        /**
         * Holds the latest typed term. onSearchInputTextChanged compares against it to drop
         * repeats. Because it is a BehaviorSubject, each new subscription made in refresh receives
         * the last term again.
         */
        private var debouncePubSub: BehaviorSubject<String> = BehaviorSubject.create()
        /**
         * Subscription to the throttled term stream. refresh replaces it through
         * disposeAndReplace.
         */
        private var debounceDisposable: Disposable = Disposables.disposed()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)

            view.setItemClickCallback { view, item ->
                searchResultItemRouter.go(view, item, StreamScreenRequestState.Referer.SEARCH) {
                    if (item is SearchResultErrorNoResults || item is SearchResultErrorHasResults) {
                        refresh(true)
                        true
                    } else {
                        false
                    }
                }
            }

            view.setTopicClickCallback { view, item ->
                if (searchResultType != null && searchResultType.isByTopic()) {
                    if (item.slug != initialSearchTerm) {
                        Flow.get(view).set(urlHandler.getScreenForUrl(view, UrlHandler.makeForTopic(item)))
                    }
                } else {
                    Flow.get(view).set(urlHandler.getScreenForUrl(view, UrlHandler.makeForTopic(item)))
                }
            }

            view.setFollowFailedUserNotVerifiedCallback {
                view.showFollowFailedUserNotVerified()
            }

            val meSingle = meManager.get()
                    .onErrorResumeNext {
                        Single.just(Optional.None)
                    }

            // With no term and no topic, arriving BACKWARD starts at once. Every other case waits
            // shortAnimTimeDelay.single2 first, so the first search starts only after that delay.
            val initSingle = when {
                    initialSearchTerm == null && searchTopic == null ->  {
                        if (direction == Flow.Direction.BACKWARD) {
                            Single.just(Any())
                        } else {
                            shortAnimTimeDelay.single2
                        }
                    }
                    else -> shortAnimTimeDelay.single2
                }

            // zip waits for both the delay and the profile, then sets the signed-in user's slug
            // and runs the first refresh without clearing the list.
            initDisposable = Single.zip(initSingle, meSingle, pairF())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        view.showSearchLoading()
                    }
                    .subscribe { pair ->
                        view.setMe((pair.second as? Optional.Some<Me>)?.element?.slug)
                        refresh(false)
                    }
        }

        /**
         * Disposes all three subscriptions before dropping the view, so pending requests and the
         * throttled stream stop before the view is released.
         */
        override fun dropView(view: SearchScreenView) {
            disposable.dispose()
            initDisposable.dispose()
            debounceDisposable.dispose()
            super.dropView(view)
        }

        fun onSearchInputTextChanged(searchTerm: String) {
            // For TOPIC, blank input is passed on as well, because an empty term lists every
            // topic. Other types ignore blank input. Terms are compared trimmed, so "cat " after
            // "cat" is not emitted.
            val searchTermChanged: Boolean = if (searchResultType === SearchResultType.TOPIC) {
                !debouncePubSub.hasValue() || debouncePubSub.value?.trim() != searchTerm.trim()
            } else {
                !searchTerm.trim().isBlank() && (!debouncePubSub.hasValue() || debouncePubSub.value?.trim() != searchTerm.trim())
            }
            if (searchTermChanged) {
                debouncePubSub.onNext(searchTerm)
            }
        }

        fun onSearchInputSubmit(searchTerm: String) {
            // Submitting does not search in place. It pushes a new SearchScreen carrying the term,
            // whose refresh then takes the initial-term branch.
            view?.let {
                Flow.get(it).set(SearchScreen(searchTerm))
            }
        }

        fun goBack(view: View) {
            Flow.get(view).goBack()
        }

        /**
         * Fetches the screen title first and fills the header with it. Only after the title
         * succeeds does flatMap subscribe to searchSingle. A failure in either step skips the rest
         * and becomes one error item.
         */
        private fun runSearch(term: String, originalSearchResultType: SearchResultType?, searchSingle: Single<ItemsAndNextPageSingle<SearchResultItem>>): Disposable {
            return uiSearch.getTitle(term, originalSearchResultType, searchTopic, linkItem)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { itemTitle ->
                        if (searchResultType === SearchResultType.TOPIC) {
                             // A TOPIC listing leaves the input empty and shows the title only
                             // when it is not blank.
                             view.setInitialSearchParameters(null, originalSearchResultType, if (itemTitle.isBlank()) {
                                null
                            } else {
                                itemTitle
                            })
                        } else {
                            // The input is filled with the initial term only for a plain term
                            // search. Topic-based searches show an empty input next to the title.
                            view.setInitialSearchParameters(if (searchTopic == null && searchResultType != SearchResultType.TOPIC) {
                                initialSearchTerm
                            } else {
                                ""
                            }, originalSearchResultType, itemTitle)
                        }
                    }
                    .doOnError { err ->
                        logger.error("failed to get screen title data for {}/{}: {}", term, originalSearchResultType, err.message, err)
                    }
                    .flatMap {
                        searchSingle
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        view.showSearchLoading()
                    }
                    .doOnSubscribe {
                        // Runs when the subscription is made, before any request. This drops the
                        // previous query's next page, so a scroll can't append pages from the old
                        // results.
                        nextPage = null
                    }
                    .doOnError { err ->
                        logger.error("failed searching", err)
                    }
                    .onErrorResumeNext {
                        // Title or search failures both become a single SearchResultErrorNoResults
                        // with a user-facing message and no next page. Clicking it triggers
                        // refresh(true).
                        Single.just(ItemsAndNextPageSingle(listOf<SearchResultItem>(SearchResultErrorNoResults(term, originalSearchResultType, it.toUserFacingString())), null))
                    }
                    .doOnSuccess { itemsAndNextPage ->
                        nextPage = itemsAndNextPage.nextPage
                    }
                    .subscribe({ searchResultItems ->
                        lastResults = searchResultItems.items
                        view.showSearchResult((searchResultItems.items))
                    }, { err ->
                        // somehow, it failed.
                        logger.error("somehow failed to show results", err)
                        // Reached only if a step after onErrorResumeNext fails, since the search
                        // errors themselves were already turned into an error item.
                        view.showSearchResult(listOf<SearchResultItem>(SearchResultErrorNoResults(term, originalSearchResultType, err.toUserFacingString())))
                        nextPage = null
                    })
        }

        /**
         * Does nothing while a request is running. Otherwise it sets the header and then uses the
         * first matching source, in this order: topics link, other link, initial term, topic, page
         * URL, TOPIC listing, and finally search-as-you-type.
         */
        fun refresh(clearBeforeRequesting: Boolean) {
            if (!disposable.isDisposed) {
                // showing busy indicator. avoid doing anything until we're done
                return
            }
            if (clearBeforeRequesting) {
                view.showSearchResult(emptyList())
            }
            if (searchResultType != null && searchResultType.isByTopic()) {
                view.setInitialSearchParameters("", searchResultType, if (searchTopic != null) {
                    searchTopic.name
                } else {
                    null
                })
            } else {
                if (searchResultType === SearchResultType.TOPIC) {
                    view.setInitialSearchParameters(null, searchResultType, null)
                } else {
                    view.setInitialSearchParameters(initialSearchTerm, searchResultType, "")
                }
            }
            if (linkItem is TopicsLinkItem) {
                // For a topics link, the doOnSubscribe loads the link's URL right away. If the
                // subject already holds a term, throttling replays it 200 ms later as a topic
                // search, which replaces the link results.
                debounceDisposable = disposeAndReplace(debounceDisposable, debouncePubSub
                        .throttleWithTimeout(DEBOUNCE_TIME_MS, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                            disposable = disposeAndReplace(disposable, runSearch("", searchResultType, uiSearch.runSearch(linkItem.resourceUrl, SearchResultType.TOPIC)))
                        }.subscribe({ inputTerm ->
                            val searchSingle = uiSearch.runSearch(inputTerm, INITIAL_SEARCH_LIMIT_PER_TYPE, SearchResultType.TOPIC, true)

                            disposable = disposeAndReplace(disposable, runSearch(inputTerm, searchResultType, searchSingle))
                        }, { err ->
                            logger.error("failed debouncing?! weird.", err)
                            view.showSearchResult(listOf<SearchResultItem>(SearchResultErrorNoResults("", searchResultType, err.toUserFacingString())))
                        }))
            } else if (linkItem != null) {
                // A link without a result type becomes an error Single, so runSearch shows the
                // error item instead of throwing.
                val searchSingle: Single<ItemsAndNextPageSingle<SearchResultItem>> = if (searchResultType != null) {
                    uiSearch.runSearch(linkItem.resourceUrl, searchResultType)
                } else {
                    Single.error(IllegalArgumentException("missing search result type for streamsLinkItem"))
                }

                disposable = disposeAndReplace(disposable, runSearch("", searchResultType, searchSingle))
            } else if (initialSearchTerm != null) {
                val searchSingle = uiSearch.runSearch(initialSearchTerm, INITIAL_SEARCH_LIMIT_PER_TYPE, searchResultType, false)

                disposable = disposeAndReplace(disposable, runSearch(initialSearchTerm, searchResultType, searchSingle))
            } else if (searchTopic != null) {
                // The topic's slug stands in for the term when searching and when fetching the
                // title.
                val searchSingle = uiSearch.runSearch(searchTopic.slug, INITIAL_SEARCH_LIMIT_PER_TYPE, searchResultType, false)

                disposable = disposeAndReplace(disposable, runSearch(searchTopic.slug, searchResultType, searchSingle))
            } else if (initialPageResourceUrl != null) {
                // A page URL also needs a result type. Without one, the error shows up as an error
                // item in the same way.
                val searchSingle: Single<ItemsAndNextPageSingle<SearchResultItem>> = if (searchResultType == null) {
                    Single.error(IllegalArgumentException("missing search result type for initialPageResourceUrl: $initialPageResourceUrl"))
                } else {
                    uiSearch.runSearch(initialPageResourceUrl, searchResultType)
                }

                disposable = disposeAndReplace(disposable, runSearch("", searchResultType, searchSingle))
            } else if (searchResultType === SearchResultType.TOPIC) {
                // empty term: list all topics

                val searchSingle = uiSearch.runSearch("", INITIAL_SEARCH_LIMIT_PER_TYPE, searchResultType, false, true)

                disposable = disposeAndReplace(disposable, runSearch("", searchResultType, searchSingle))
            } else {
                // With no source at all, the screen waits for typing. Each throttled term runs a
                // search limited by searchAsYouTypeLimitPerType.
                view.focusOnSearchInput()
                debounceDisposable = disposeAndReplace(debounceDisposable, debouncePubSub
                        .throttleWithTimeout(DEBOUNCE_TIME_MS, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ inputTerm ->
                            val searchSingle = uiSearch.runSearch(inputTerm, searchAsYouTypeLimitPerType, searchResultType, true)

                            disposable = disposeAndReplace(disposable, runSearch(inputTerm, searchResultType, searchSingle))
                        }, { err ->
                            logger.error("failed debouncing?! weird.", err)
                            view.showSearchResult(listOf<SearchResultItem>(SearchResultErrorNoResults("", searchResultType, err.toUserFacingString())))
                        }))
            }
        }

        /**
         * Skips the call while a search or page request is still running, and when nextPage is
         * null. On success the shown list is replaced with the page's items, and nextPage moves on
         * to the page after it.
         */
        fun onScrolledToEnd(term: String, searchResultType: SearchResultType) {
            if (!disposable.isDisposed) {
                // ignore, we're busy with the previous search operation
                return
            }
            nextPage?.let { nextPage ->
                disposable = nextPage.doOnSuccess { itemsAndNextPage ->
                        this.nextPage = itemsAndNextPage.nextPage
                    }.observeOn(Schedulers.computation())
                        .map { it.items }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ searchResultItems ->
                            lastResults = searchResultItems
                            view.showSearchResult(searchResultItems)
                        }, { err ->
                            // somehow, it failed.
                            logger.error("somehow failed to show results", err)
                            // Keeps the last results, removes the loading-more placeholder and
                            // appends an error item. Clearing nextPage stops further paging until
                            // a click on that error triggers refresh(true).
                            view.showSearchResult(lastResults.filter { it != SearchResultLoadingMore } +
                                    SearchResultErrorHasResults(term, searchResultType, err.toUserFacingString()))
                            this.nextPage = null
                        })
            }
        }
    }
}
