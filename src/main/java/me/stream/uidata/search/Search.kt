/*
 * Turns search requests into flat, display-ready lists of SearchResultItem, wrapped in
 * ItemsAndNextPageSingle, for a results view. runSearch picks a source by result type: the search
 * cache, a typed backend search, a topic search or a URL-based first page. processSingle then
 * sends the raw per-type map to wrapInfiniteScroll when one type is shown, or to
 * modifyResultsForView when several are. wrapInfiniteScroll chains later pages lazily, so each
 * page is wrapped again when it is requested. Source failures are logged and turned into error
 * items instead of failing the Single.
 */
package me.stream.uidata.search

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.search.Search as StreamSearch
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType
import me.stream.data.search.Stream
import me.stream.data.search.StreamMini
import me.stream.data.search.Topic
import me.stream.data.search.Topics
import me.stream.data.util.toUserFacingString
import org.slf4j.LoggerFactory

class Search @Inject constructor(
  private val search: StreamSearch,
  private val searchCache: SearchCache,
  private val searchHelper: SearchHelper,
  private val topics: Topics
) {

  private val logger = LoggerFactory.getLogger(javaClass)

  /**
   * Resolves the heading for a results screen without a backend call, except for a by-topic search
   * given only a term.
   */
  fun getTitle(
    term: String,
    originalSearchResultType: SearchResultType?,
    searchTopic: Topic?,
    linkItem: LinkItem?
  ): Single<String> =
    Single.defer {
      // A link item's title takes precedence over the type, topic and term.
      if(linkItem != null) {
        Single.just(linkItem.title)
      } else if(originalSearchResultType?.isByTopic() == true) {
        if(searchTopic != null) {
          Single.just(searchTopic.name)
        } else if(term.isNotBlank()) {
          // With no topic object, the topic is looked up by the term; lookup failures are logged
          // and propagated to the caller.
          topics.topic(term)
            .map { it.name }
            .doOnError {
              logger.error("failed to get specific topic data for {}/{}: {}",
                term, originalSearchResultType, it.message, it)
            }
        } else {
          // A by-topic type with a blank term and no topic cannot be titled, so the result is an
          // error.
          Single.error<String>(IllegalArgumentException("missing search term or topic for type $originalSearchResultType ($term) ($searchTopic)"))
        }
      } else {
        Single.just(term)
      }

    }

  fun runSearch(
    term: String,
    limit: Int,
    originalSearchResultType: SearchResultType?,
    searchAsYouType: Boolean,
    noHeaders: Boolean = false,
  ): Single<ItemsAndNextPageSingle<SearchResultItem>> {

    // Lists the sections to show, in display order; processSingle treats a one-element list as a
    // single infinitely scrolling type. For example, null gives five sections and ITEMS_BY_TOPIC
    // gives two.
    val types =
      when (originalSearchResultType) {
        SearchResultType.ITEMS_BY_TOPIC -> listOf(
          SearchResultType.STREAMS_BY_TOPIC, SearchResultType.ARCHIVES_BY_TOPIC
        )
        null -> listOf(
          SearchResultType.STREAM, SearchResultType.ARCHIVE, SearchResultType.TOPIC,
          SearchResultType.USER, SearchResultType.MULTISTREAM
        )
        else -> listOf(originalSearchResultType)
      }

    // This type returns early and bypasses processSingle, so its errors are logged but not turned
    // into an error item.
    if(originalSearchResultType === SearchResultType.USERS_SUBSCRIBED_TO_ACTIVE) {
      return search.searchType(term, limit, SearchResultType.USERS_SUBSCRIBED_TO_ACTIVE)
        .flatMap {
          if(it.items.isEmpty()) {
            // When nothing is active, a one-item search of all subscriptions only checks whether
            // any exist at all.
            search.searchType(term, 1, SearchResultType.USERS_SUBSCRIBED_TO_ALL).flatMap {
              if(it.items.isEmpty()) {
                Single.just(ItemsAndNextPageSingle(listOf<SearchResultItem>(
                  SearchResultNone(listOf(SearchResultType.USERS_SUBSCRIBED_TO_ACTIVE))), null))
              } else {
                // Subscriptions exist but none are active, so the list offers only a button to
                // show all of them.
                Single.just(ItemsAndNextPageSingle(listOf<SearchResultItem>(SubscribedToAllButton(term)), null))
              }
            }
          } else {
            wrapInfiniteScroll(it.items, term, SearchResultType.USERS_SUBSCRIBED_TO_ACTIVE, it.nextPage, noHeaders)
          }
        }
        .doOnError {
          logger.error("failed to do a search {}/{}: {}",
            term, originalSearchResultType, it.message, it)
        }
    }

    // Every branch yields a map from result type to first page, so processSingle can treat all
    // sources the same way.
    val resultSingle: Single<out Map<SearchResultType, ItemsAndNextPageSingle<out SearchResultItem>>> =
      when {
        originalSearchResultType == null ->
          searchCache.searchCache(term, limit)
            .map { results ->
              if(!searchAsYouType) results else {
                // While typing, stream items are shown in mini form and the STREAM next page is
                // dropped, so that section never gets a more item or triggers the all-more button.
                results.map { (key, value) ->
                  key to (if(key === SearchResultType.STREAM)
                    ItemsAndNextPageSingle(value.items.map {
                      if(it !is Stream) it else
                        StreamMini(it)
                    }, null) else value)
                }.toMap()
              }
            }
            .doOnError {
              logger.error("failed to do a search (from searchCache) {}/{}: {}",
                term, originalSearchResultType, it.message, it)
            }
        // One call fetches both by-topic types listed in types.
        originalSearchResultType === SearchResultType.ITEMS_BY_TOPIC ->
          search.searchTypes(term, limit, types)
            .doOnError {
              logger.error("failed to do a search {}/{}: {}",
                term, originalSearchResultType, it.message, it)
            }
        originalSearchResultType === SearchResultType.STREAMS_BY_TOPIC
        || originalSearchResultType === SearchResultType.ARCHIVES_BY_TOPIC ->
          search.searchType(searchTerm = term, limit = limit, type = originalSearchResultType)
            .map { mapOf(originalSearchResultType to it) }
            .doOnError {
              logger.error("failed to do a search {}/{}: {}",
                term, originalSearchResultType, it.message, it)
            }
        originalSearchResultType === SearchResultType.TOPIC ->
          topics.search(term, limit)
            .map { mapOf(originalSearchResultType to it) }
            .doOnError {
              logger.error("failed to do a search {}/{}: {}",
                term, originalSearchResultType, it.message, it)
            }
        else ->
          search.searchType(
            searchTerm = term, limit = limit, type = originalSearchResultType)
            .map { mapOf(originalSearchResultType to it) }
            .doOnError {
              logger.error("failed to do a search {}/{}: {}",
                term, originalSearchResultType, it.message, it)
            }
      }

    // No resource URLs are passed, so any SearchResultMore built here carries a null URL.
    return processSingle(resultSingle,
      term, types, originalSearchResultType, noHeaders, searchAsYouType,
      emptyMap())
  }

  fun runSearch(
    url: String,
    type: SearchResultType
  ): Single<ItemsAndNextPageSingle<SearchResultItem>> {

    // Only these four types can be loaded from a URL. Any other type becomes an error, which
    // processSingle converts into an error item.
    val output = when(type) {
      SearchResultType.STREAM -> searchHelper.getFirstPageByUrl(SearchResultType.STREAM, url)
      SearchResultType.MULTISTREAM -> searchHelper.getFirstPageByUrl(SearchResultType.MULTISTREAM, url)
      SearchResultType.TOPIC -> searchHelper.getFirstPageByUrl(SearchResultType.TOPIC, url)
      SearchResultType.RECENT_ACTIVITY -> searchHelper.getFirstPageByUrl(SearchResultType.RECENT_ACTIVITY, url)
      else -> Single.error(IllegalArgumentException("don't know how to handle $type"))
    }
    val input = output.map { mapOf(type to it) }


    // Headers are suppressed and the term is empty; the URL is kept per type for later more items.
    return processSingle(input, "", listOf(type),
      type, true, false, mapOf(type to url))
  }

  /**
   * Builds the display list on the computation scheduler and never emits an error: all failures
   * end as a single error item.
   */
  private fun processSingle(
    input: Single<out Map<SearchResultType, ItemsAndNextPageSingle<out SearchResultItem>>>,
    term: String,
    types: List<SearchResultType>,
    originalSearchResultType: SearchResultType?,
    noHeaders: Boolean,
    searchAsYouType: Boolean,
    initialPageResourceUrls: Map<SearchResultType, String>
  ): Single<ItemsAndNextPageSingle<SearchResultItem>> = input
    .observeOn(Schedulers.computation())
    .flatMap { results ->
      val intermediate = results[types.first()]
      // Only the first listed type is checked. If it is missing, the error path below produces the
      // error item.
      if(intermediate == null) {
        Single.error(
          NullPointerException("map missing result for ${types.first()}"))
      } else {
        if (types.size == 1) {
          wrapInfiniteScroll(
            intermediate.items, term, types.first(), intermediate.nextPage, noHeaders)
        } else {
          modifyResultsForView(
            results, term, types,
            onlyIncludeAllMoreButton = types.size > 1 && searchAsYouType,
            noHeaders, initialPageResourceUrls
          )
            .map { ItemsAndNextPageSingle(it, null) }
        }
      }
    }
    .onErrorResumeNext {
      // The error item takes the place of all results and has no next page.
      Single.just(ItemsAndNextPageSingle(
        listOf<SearchResultItem>(SearchResultErrorNoResults(term, originalSearchResultType, it.toUserFacingString())),
        null
      ))
    }

  /**
   * Wraps one page for display and maps its next page through this same function. Each later page
   * is therefore built with its own header (unless noHeaders is set) and its own trailing item.
   */
  private fun wrapInfiniteScroll(
    rawItems: List<SearchResultItem>, term: String, type: SearchResultType,
    rawItemsNextPage: Single<out ItemsAndNextPageSingle<out SearchResultItem>>?,
    noHeaders: Boolean): Single<ItemsAndNextPageSingle<SearchResultItem>> =
    Single.defer {
      // For active subscriptions, the list ends with a button to show all subscriptions instead of
      // a plain end marker.
      val end =
        when(type) {
          SearchResultType.USERS_SUBSCRIBED_TO_ACTIVE -> SubscribedToAllButton(term)
          else -> SearchResultNoMore
        }

      // A non-null next page means a loading item is appended in place of the end item.
      modifyResultsForViewInfiniteLoading(rawItems, rawItemsNextPage != null, type, onlyIncludeAllMoreButton = false, noHeaders, end)
        .map { itemsForDisplay ->
          ItemsAndNextPageSingle(
            itemsForDisplay,
            rawItemsNextPage?.flatMap {
              wrapInfiniteScroll(it.items, term, type,
                it.nextPage, noHeaders)
            }?.onErrorResumeNext {
              // If a later page fails, the current page is re-emitted without its loading item and
              // with an error item appended. It has no next page, which stops further loading.
              val error = SearchResultErrorHasResults(term, type, it.toUserFacingString())
              Single.just(ItemsAndNextPageSingle(itemsForDisplay.filter { item -> item != SearchResultLoadingMore } + error, null))
            }
          )
        }
    }

  companion object {
    /**
     * Merges several typed result pages into one sectioned list.
     */
    private fun modifyResultsForView(
      results: Map<SearchResultType, ItemsAndNextPageSingle<out SearchResultItem>>,
      term: String,
      searchResultTypes: List<SearchResultType>,
      onlyIncludeAllMoreButton: Boolean,
      noHeaders: Boolean,
      initialPageResourceUrls: Map<SearchResultType, String>
    ): Single<List<SearchResultItem>> {

      // If the pages hold no items at all, the output is a single none item naming every requested
      // type.
      val sum = results.map { it.value.items.size }.sum()

      return if(sum == 0) {
        Single.just(listOf(
          SearchResultNone(searchResultTypes)))
      } else {
        val list = mutableListOf<SearchResultItem>()
        // Sections follow the order of searchResultTypes. Types in results that are not listed are
        // skipped, and empty types get no header.
        for(type in searchResultTypes) {
          val items = results[type]?.items ?: emptyList()
          if(items.isNotEmpty()) {
            if(!noHeaders) list.add(SearchResultHeader(type))
            list.addAll(items)
            if(!onlyIncludeAllMoreButton) {
              if(results[type]?.nextPage == null) {
                list.add(SearchResultNoMore)
              } else {
                // The term is passed for both of the first two SearchResultMore arguments, along
                // with the URL recorded for this type, if any.
                list.add(SearchResultMore(term, term, type, initialPageResourceUrls[type]))
              }
            }
          }
        }

        // Counts every entry in results that still has a next page, including entries for types
        // that are not listed.
        val filtered = results.filterValues { it.nextPage != null }
        if(onlyIncludeAllMoreButton && filtered.isNotEmpty()) {
          list.add(SearchResultAllMore(term))
        } else if(list.last() != SearchResultNoMore) {
          list.add(SearchResultNoMore)
        }
        Single.just(list.toList())
      }
    }

    /**
     * Builds one page of a single-type list: an optional header, the items, then either the end
     * item or a loading item.
     */
    internal fun modifyResultsForViewInfiniteLoading(
      rawResults: List<SearchResultItem>,
      rawHasMoreResults: Boolean,
      searchResultType: SearchResultType,
      onlyIncludeAllMoreButton: Boolean,
      noHeaders: Boolean,
      endItemNoMoreResults: SearchResultItem): Single<List<SearchResultItem>> {

      // An empty page becomes a lone none item, even on later pages of an infinite scroll.
      return if(rawResults.isEmpty()) {
        Single.just(listOf(SearchResultNone(listOf(searchResultType))))
      } else {
        val main =
          if (rawResults.isEmpty()) listOf()
          else {
            val rawHeader =
              if (noHeaders) listOf() else listOf(SearchResultHeader(searchResultType))
            // The end item appears only when no next page exists and onlyIncludeAllMoreButton is
            // false; otherwise the page ends with a loading item.
            val others =
              if (!onlyIncludeAllMoreButton && !rawHasMoreResults) listOf(
                endItemNoMoreResults)
              else listOf(SearchResultLoadingMore)

            // For example, three items with no more pages and headers on give header, three items
            // and the end item: five entries.
            rawHeader + rawResults + others
          }

        Single.just(main)
      }
    }
  }
}
