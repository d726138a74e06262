/*
 * Loads the home endpoint and turns every entry into result cards, merging them into one paged
 * list. Entries resolve in parallel: display entries fetch a first page through SearchHelper, link
 * entries become link cards, and malformed or unrecognised entries become error or unknown cards.
 * Only a final display entry keeps its next-page Single, which wrap threads through so each later
 * page rebuilds the whole list.
 */
package me.stream.uidata.search

import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.functions.Function
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType
import me.stream.data.util.RxHelper
import me.stream.log.ErrorReporter
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import javax.inject.Inject
import javax.inject.Named

class Home @Inject constructor(
    private val searchHelper: SearchHelper,
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper,
    private val errorReporter: ErrorReporter
) {
    private val logger = LoggerFactory.getLogger(Home::class.java)

    /**
     * Per-entry failures are already turned into cards; only failures of the request or the zip
     * reach the subscriber, after being logged.
     */
    fun get(): Single<ItemsAndNextPageSingle<SearchResultItem>> {
        // The Retrofit service is created again on every call.
        val service = retrofit.create(Service::class.java)
        return service.get()
            .compose(rxHelper.mapSingle { api ->
                val lastItem = api.items.lastOrNull()
                // An empty response yields just [SearchResultNoMore] without reaching Single.zip.
                if (api.items.isEmpty()) return@mapSingle Single.just(wrap(previousItemsList = emptyList(), nextPage = null))
                // One Single per entry, combined in entry order; the combiner receives an
                // Array<Any>, hence the filter and cast below.
                Single.zip(api.items.map { item ->
                    val title = item.title
                    val type = item.type
                    val resourceUrl = item.resourceUrl
                    val presentation = item.presentation

                    // A missing field turns only this entry into an ErrorCardItem, titled
                    // "Unknown" when the title itself is absent, and reports it silently.
                    if (title == null || type == null || resourceUrl == null || presentation == null) {
                        // The message embeds the whole response serialised back to JSON, not just
                        // the bad entry.
                        val exception = NullPointerException("missing values, got ${Gson().toJson(api)}")
                        errorReporter.handleSilentException(logger, exception)
                        Single.just(ItemsAndNextPageSingle(listOf<SearchResultItem>(ErrorCardItem(title ?: "Unknown", exception)), null))
                    } else {
                        // ApiItem does not override equals, so item == lastItem compares
                        // references and is true only for the final entry.
                        when (presentation) {
                            "display" -> handleDisplayPresentation(title, type, resourceUrl, item == lastItem)
                            "link" -> handleLinkPresentation(title, type, resourceUrl)
                            else -> Single.just(ItemsAndNextPageSingle(listOf<SearchResultItem>(UnknownCardItem(title, type, resourceUrl, presentation)), null))
                        }
                    }
                }) { itemsAndLoadMore ->
                    @Suppress("UNCHECKED_CAST")
                    val itemsAndNextPageSingle = itemsAndLoadMore
                        .filter { it is ItemsAndNextPageSingle<*> }
                        .map { it as ItemsAndNextPageSingle<SearchResultItem> }
                    // Only the final entry's nextPage is used; non-final display entries have
                    // already dropped theirs.
                    val nextPage = itemsAndNextPageSingle.lastOrNull()?.nextPage
                    // Kept as one list per entry so wrap can replace the last section when the
                    // next page arrives.
                    val items = itemsAndNextPageSingle.map { it.items }
                    wrap(
                        previousItemsList = items,
                        nextPage = nextPage
                    )
                }
            })
            .flatMap { it }
            .doOnError { logger.error("failed to get home", it) }
    }

    /**
     * Example: sections [[A,B],[C,D]] with next page P emit A,B,C,D,LoadingMore; if P yields [E,F]
     * with no further page, the sections become [[A,B],[E,F,LoadingMore]] and re-wrap to
     * A,B,E,F,NoMore.
     */
    private fun wrap(previousItemsList: List<List<SearchResultItem>>, nextPage: Single<ItemsAndNextPageSingle<SearchResultItem>>?): ItemsAndNextPageSingle<SearchResultItem> {
        val nextPageData = nextPage

        if (nextPageData == null) {
            // List minus an element removes only its first occurrence; this strips the LoadingMore
            // marker carried by the last section before NoMore is appended.
            val items = previousItemsList.flatten()
            return ItemsAndNextPageSingle(
                items - SearchResultLoadingMore + SearchResultNoMore,
                null
            )
        }

        val previousItems = previousItemsList.flatten() - SearchResultLoadingMore

        return ItemsAndNextPageSingle(previousItems + SearchResultLoadingMore, nextPageData.map { data ->
            val newPreviousItemsList = previousItemsList.take((previousItemsList.size - 1).coerceAtLeast(0))
            wrap(
                previousItemsList = newPreviousItemsList + listOf(data.items + SearchResultLoadingMore),
                nextPage = data.nextPage
            )
        })
    }

    private fun handleDisplayPresentation(title: String, type: String, resourceUrl: String, isLastItem: Boolean): Single<ItemsAndNextPageSingle<SearchResultItem>> {
        val searchResultType = when (type) {
            "streams" -> SearchResultType.STREAM
            "multistreams" -> SearchResultType.MULTISTREAM
            "recent" -> SearchResultType.RECENT_ACTIVITY
            "topics" -> SearchResultType.TOPIC
            "carousel" -> SearchResultType.FEATURED_CAROUSEL
            else -> return Single.just(ItemsAndNextPageSingle(listOf<SearchResultItem>(UnknownCardItem(title, type, resourceUrl, "display")), null))
        }

        // A section with more pages is cut to its first page plus a SearchResultMore card, unless
        // it is the final entry, whose paging continues through wrap.
        return searchHelper.getFirstPageByUrl(searchResultType, resourceUrl)
            .map { firstPage ->
                when (firstPage.nextPage) {
                    null -> firstPage
                    else -> {
                        if (isLastItem) {
                            firstPage
                        } else {
                            val moreInfo = SearchResultMore(title, null, searchResultType, resourceUrl)
                            ItemsAndNextPageSingle(firstPage.items + moreInfo, null)
                        }
                    }
                }
            }
            .onErrorResumeNext(Function<Throwable, Single<ItemsAndNextPageSingle<SearchResultItem>>> {
                // Errors never reach zip: IllegalArgumentException becomes an unknown card,
                // anything else an ErrorCardItem.
                if (it is IllegalArgumentException) {
                    // Uses the enum name, so MULTISTREAM gives "multistream" rather than the raw
                    // "multistreams".
                    val responseType = searchResultType.name.toLowerCase()
                    Single.just(ItemsAndNextPageSingle(listOf<SearchResultItem>(UnknownCardItem(title, responseType, resourceUrl, "display")), null))
                } else {
                    Single.just(ItemsAndNextPageSingle(listOf<SearchResultItem>(ErrorCardItem(title, it)), null))
                }
            })
    }

    /**
     * No request is made; "carousel" and other types without a link card become UnknownCardItem.
     */
    private fun handleLinkPresentation(title: String, type: String, resourceUrl: String): Single<ItemsAndNextPageSingle<SearchResultItem>> {
        val item: SearchResultItem = when (type) {
            "streams" -> StreamsLinkItem(title, resourceUrl)
            "multistreams" -> MultiStreamsLinkItem(title, resourceUrl)
            "recent" -> RecentLinkItem(title, resourceUrl)
            "topics" -> TopicsLinkItem(title, resourceUrl)
            else -> UnknownCardItem(title, type, resourceUrl, "link")
        }
        return Single.just(ItemsAndNextPageSingle(listOf(item), null))
    }

    interface Service {
        @GET("/api-devices/v1/home")
        fun get(): Single<Api>
    }

    class Api {
        var items: List<ApiItem> = emptyList()
    }

    /**
     * Fields are nullable with null defaults so entries lacking a value are caught by the check in
     * get().
     */
    class ApiItem {
        var type: String? = null
        var presentation: String? = null
        var resourceUrl: String? = null
        var title: String? = null
    }
}
