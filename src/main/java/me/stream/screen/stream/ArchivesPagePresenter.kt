/*
 * Loads a user's archive list one page at a time, turns each response into rows for
 * ArchivesPageView, and decides what happens when a row is tapped. setUser and refresh request the
 * first page of 20, and scrolledToEnd requests the next-page Single carried by the last response.
 * All three go through wrap, which observes on the main thread and replaces the tracked
 * subscription. The slugs, the last items and the next-page Single are kept between calls, so a
 * reload or a failed load can be answered without new input. Both result paths write straight to
 * the view, and dropView disposes the pending request.
 */
package me.stream.screen.stream

import android.os.Bundle
import flow.Flow
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.search.Archive
import me.stream.data.search.Archives
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString
import me.stream.player2.Player2Manager
import me.stream.screen.common.SearchResultItemRouter
import me.stream.uidata.search.SearchResultErrorHasResults
import me.stream.uidata.search.SearchResultErrorNoResults
import me.stream.uidata.search.SearchResultLoadingMore
import me.stream.uidata.search.SearchResultNoMore
import me.stream.uidata.search.SearchResultNone
import mortar.ViewPresenter
import org.slf4j.LoggerFactory
import javax.inject.Inject

class ArchivesPagePresenter @Inject constructor(
        private val archives: Archives,
        private val searchResultItemRouter: SearchResultItemRouter,
        private val player2Manager: Player2Manager
) : ViewPresenter<ArchivesPageView>() {
    private val logger = LoggerFactory.getLogger(ArchivesPagePresenter::class.java)
    /**
     * Starts out disposed so that the first scrolledToEnd passes its guard and the first wrap has
     * something to hand over.
     */
    private var disposable: Disposable = Disposables.disposed()
    /**
     * Holds null until a response arrives, and again after the last page, so scrolledToEnd does
     * nothing in those cases.
     */
    private var nextPage: Single<ItemsAndNextPageSingle<Archive>>? = null
    private var lastUserSlug: String? = null
    private var lastClientSlug: String? = null
    /**
     * Only the raw items of the latest response are kept, without the trailing status row, so an
     * error row can be appended to them on failure.
     */
    private var lastResults: List<SearchResultItem> = listOf()
    private var lastMyArchiveList = false

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)

        view.setItemClickCallback { v, item ->
            val referer = when (lastMyArchiveList) {
                true -> StreamScreenRequestState.Referer.USER_LIST_MY_USER_PROFILE
                false -> StreamScreenRequestState.Referer.USER_LIST_OTHER_USER_PROFILE
            }

            // defers to SearchResultItemRouter for standard behaviors
            searchResultItemRouter.go(view, item, referer, {
                when {
                    // custom behavior for Archives
                    item is Archive -> {
                        // stop the player before opening the archive
                        player2Manager.stop(Player2Manager.StopReason.USER)

                        Flow.get(v).set(StreamScreen(
                                StreamScreenRequestState.Archive(
                                        item.userSlug,
                                        "web",
                                        item.urlId,
                                        referer
                                )
                        ))
                        true
                    }
                    // custom reload
                    item is SearchResultErrorNoResults || item is SearchResultErrorHasResults -> {
                        // Tapping an error row reloads from the first page instead of retrying the
                        // failed next page.
                        refresh()
                        true
                    }
                    else ->
                        // other items get the defaults
                        false
                }
            })
        }
    }

    override fun dropView(view: ArchivesPageView) {
        disposable.dispose()
        super.dropView(view)
    }

    /**
     * The slugs are stored before loading so that refresh can later repeat the same first-page
     * request.
     */
    fun setUser(userSlug: String, clientSlug: String, myArchiveList: Boolean) {
        lastUserSlug = userSlug
        lastClientSlug = clientSlug
        lastMyArchiveList = myArchiveList

        wrap(archives.get(userSlug, clientSlug, 20))
    }

    fun scrolledToEnd() {
        // A subscription that does not report disposed means a request is still pending, so
        // repeated scroll events at the bottom do not start duplicate page loads.
        if (!disposable.isDisposed) {
            return
        }
        nextPage?.let(this::wrap)
    }

    fun refresh() {
        // Locals allow a smart cast of the mutable fields, and refresh does nothing until setUser
        // has run once.
        val userSlug = lastUserSlug
        val clientSlug = lastClientSlug

        if (userSlug != null && clientSlug != null) {
            wrap(archives.get(userSlug, clientSlug, 20))
        }
    }

    private fun wrap(api: Single<ItemsAndNextPageSingle<Archive>>) {
        // The old subscription is captured before the field is overwritten so that it can be
        // passed to disposeAndReplace together with the new one.
        val oldDisposable = disposable

        disposable = api
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty page shows a single no-results row, a page with a next page gets a
                    // loading-more row, and the last page gets a no-more row. For example, 20
                    // items with a next page produce 21 rows.
                    view.setItems(when {
                        it.items.isEmpty() ->
                            listOf(SearchResultNone(listOf(SearchResultType.ARCHIVE)))

                        it.nextPage != null ->
                            it.items + SearchResultLoadingMore

                        else ->
                            it.items + SearchResultNoMore
                    })
                    lastResults = it.items
                    // Overwriting nextPage with null on the last page stops any further
                    // scrolledToEnd loads.
                    nextPage = it.nextPage
                }, {
                    logger.error("failed to get archive list: {}", it.message, it)
                    // When nothing has loaded yet, only an error row is shown. Otherwise, for
                    // example with 20 items already shown, the list keeps those 20 rows and adds
                    // an error row.
                    if (lastResults.isEmpty()) {
                        view.setItems(listOf(
                                SearchResultErrorNoResults(
                                        null,
                                        SearchResultType.ARCHIVE,
                                        it.toUserFacingString()
                                )
                        ))
                    } else {
                        view.setItems(lastResults + SearchResultErrorHasResults(
                                null,
                                SearchResultType.ARCHIVE,
                                it.toUserFacingString()
                        ))
                    }
                })

        // The returned value becomes the tracked subscription that scrolledToEnd checks and
        // dropView disposes.
        disposable = disposeAndReplace(oldDisposable, disposable)
    }
}
