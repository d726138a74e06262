/*
 * Turns a result type and resource URL into the first page of search results. Each type is sent to
 * its own source, and every answer becomes a page of SearchResultItem. Topic pages are rewrapped
 * recursively so that later pages keep the common item type. Recent-activity and carousel answers
 * give one page with no next page.
 */
package me.stream.uidata.search

import io.reactivex.Single
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.search.ActivityLog
import me.stream.data.search.FeaturedCarousel
import me.stream.data.search.FeaturedCarouselResult
import me.stream.data.search.Search
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType
import me.stream.data.search.SearchResultType.FEATURED_CAROUSEL
import me.stream.data.search.SearchResultType.MULTISTREAM
import me.stream.data.search.SearchResultType.RECENT_ACTIVITY
import me.stream.data.search.SearchResultType.STREAM
import me.stream.data.search.SearchResultType.TOPIC
import me.stream.data.search.Topic
import me.stream.data.search.Topics
import javax.inject.Inject

class SearchHelper @Inject constructor(
    private val search: Search,
    private val topics: Topics,
    private val activityLog: ActivityLog,
    private val featuredCarousel: FeaturedCarousel
) {

    /**
     * Types with no branch fail through the returned Single instead of throwing when this is
     * called.
     */
    fun getFirstPageByUrl(type: SearchResultType, resourceUrl: String): Single<ItemsAndNextPageSingle<SearchResultItem>> = when (type) {
        STREAM -> search.streamsByUrl(resourceUrl)
        MULTISTREAM -> search.multistreamsByUrl(resourceUrl)
        // Activity results arrive as a plain list, so they become one page whose next page is
        // null.
        RECENT_ACTIVITY -> activityLog.getByUrl(resourceUrl).map {
            ItemsAndNextPageSingle<SearchResultItem>(it, null)
        }
        TOPIC -> wrapTopics(topics.search(resourceUrl))
        FEATURED_CAROUSEL -> featuredCarousel.getByUrl(resourceUrl).map {
            // A non-empty carousel list becomes one FeaturedCarouselResult item, and an empty list
            // gives an empty page.
            if (it.isNotEmpty()) {
                ItemsAndNextPageSingle<SearchResultItem>(listOf(FeaturedCarouselResult(it)), null)
            } else {
                ItemsAndNextPageSingle<SearchResultItem>(listOf(), null)
            }
        }
        else -> {
            Single.error(IllegalArgumentException("don't know how to use $type"))
        }
    }

    /**
     * The recursion runs inside map, so a next page is wrapped only after the page before it
     * arrives, and a null next page ends the chain.
     */
    private fun wrapTopics(input: Single<ItemsAndNextPageSingle<Topic>>): Single<ItemsAndNextPageSingle<SearchResultItem>> =
        input.map {
            val items: List<SearchResultItem> = it.items.map { topic -> topic as SearchResultItem }
            val nextPage: Single<ItemsAndNextPageSingle<Topic>>? = it.nextPage
            if (nextPage == null) {
                ItemsAndNextPageSingle(items, null)
            } else {
                ItemsAndNextPageSingle(items, wrapTopics(nextPage))
            }
        }

}
