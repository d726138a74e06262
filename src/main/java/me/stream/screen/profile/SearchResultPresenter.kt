/*
 * Drives a paged search result list: it keeps the current term and result type, runs the search
 * once both are set and a view is attached, and pushes the loaded items or a single error item to
 * SearchResultView. Each load is an Rx subscription kept in one disposable field. That field also
 * tells scrolledToEnd whether a load is still running before it fetches the page kept in nextPage.
 * Search parameters may arrive before the view, in which case onLoad runs the deferred search, or
 * after it, in which case setSearchParameters runs it at once. Dropping the view disposes the
 * current load.
 */
package me.stream.screen.profile

import android.os.Bundle
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.pairF
import me.stream.data.util.toUserFacingString
import me.stream.log.ErrorReporter
import me.stream.screen.common.SearchResultItemRouter
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.uidata.search.Search
import me.stream.uidata.search.SearchResultErrorHasResults
import me.stream.uidata.search.SearchResultErrorNoResults
import me.stream.util.ShortAnimTimeDelay
import mortar.ViewPresenter
import org.slf4j.LoggerFactory

class SearchResultPresenter @Inject constructor(
  private val search: Search,
  private val errorReporter: ErrorReporter,
  private val searchResultItemRouter: SearchResultItemRouter,
  private val shortAnimTimeDelay: ShortAnimTimeDelay,
) : ViewPresenter<SearchResultView>() {

  companion object {
    /**
     * Number of items asked for by the first search request; later pages come from the single kept
     * in nextPage.
     */
    const val ITEMS_FIRST_PAGE = 50
  }

  private val logger = LoggerFactory.getLogger(SearchResultPresenter::class.java)
  private var searchResultType: SearchResultType? = null
  private var term: String? = null
  /**
   * Single for the next page, as returned with the last successful load; it is null before any
   * load and after a failure, which stops paging.
   */
  private var nextPage: Single<ItemsAndNextPageSingle<SearchResultItem>>? = null
  /**
   * Starts disposed so the first scrolledToEnd is not blocked, and afterwards shows whether a load
   * is still running.
   */
  private var disposable = Disposables.disposed()
  override fun onLoad(savedInstanceState: Bundle?) {
    super.onLoad(savedInstanceState)
    if (term != null && searchResultType != null) {
      refresh(term!!, searchResultType!!)
    }

    view!!.setItemClickCallback { view, item ->
      searchResultItemRouter.go(view, item, StreamScreenRequestState.Referer.SEARCH) { _ ->
        if (item is SearchResultErrorNoResults ||
          item is SearchResultErrorHasResults
        ) {
          // Only the two error item types rerun the current search; the Boolean is this lambda's
          // answer to the router.
          refresh()
          true
        } else {
          false
        }
      }
    }
    view!!.setFollowFailedUserNotVerifiedCallback {
      view!!.showFollowFailedUserNotVerified()
    }
  }

  override fun dropView(view: SearchResultView?) {
    super.dropView(view)
    disposable.dispose()
  }

  fun setSearchParameters(term: String, searchResultType: SearchResultType): Boolean {
    val actuallyChanged = this.searchResultType != searchResultType || this.term != term
    if (actuallyChanged) {
      // Clear the old results as soon as the search parameters change.
      view?.showItems(listOf())
    }
    this.term = term
    this.searchResultType = searchResultType
    if (view != null) {
      refresh(term, searchResultType)
    }
    return actuallyChanged
  }

  fun scrolledToEnd() {
    // A load is still running, so a page request now would duplicate it.
    if (!disposable.isDisposed) {
      return
    }

    if (nextPage != null) {
      // Single.just emits at once, so the next page shows as soon as it arrives, with no delay in
      // front of it.
      disposable = wrap(Single.just(Any()), nextPage!!)
    }
  }

  fun refresh() {
    if (term != null && searchResultType != null) {
      refresh(term!!, searchResultType!!)
    }
  }

  private fun refresh(term: String, searchResultType: SearchResultType) {
    view!!.showSearchLoading()
    disposable = disposeAndReplace(
      disposable,
      wrap(
        shortAnimTimeDelay.single2,
        search.runSearch(term, ITEMS_FIRST_PAGE, searchResultType, false, true),
      )
    )
  }

  /**
   * Waits for [init] together with [searchRequest], then shows the loaded items and
   * keeps the single for the next page, or shows an error item if loading failed.
   */
  private fun wrap(
    init: Single<Any>,
    searchRequest: Single<ItemsAndNextPageSingle<SearchResultItem>>,
  ): Disposable {
    // Zip waits for both singles, so results never show before init emits, and a failure in either
    // one goes to the error branch.
    return Single.zip(init, searchRequest, pairF())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { (_, items) ->
          nextPage = items.nextPage
          view!!.showItems(items.items)
        },
        {
          logger.error("failed to infinite load: {}", it.message, it)
          errorReporter.handleSilentException(logger, it)
          nextPage = null
          view!!.showItems(
            listOf(
              SearchResultErrorNoResults(
                term,
                searchResultType,
                it.toUserFacingString()
              )
            )
          )
        }
      )
  }
}
