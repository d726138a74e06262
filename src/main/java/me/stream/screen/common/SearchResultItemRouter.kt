/*
 * Turns a tapped search result into navigation: go picks a screen from the item's runtime type and
 * sets it on the Flow found from the view. Streams, multi-streams, users and archives become a Uri
 * through UrlHandler's static builders, and the injected urlHandler maps that Uri plus the referer
 * to a screen. Topics, "more" rows, link rows and the subscribed-to-all button build their screen
 * directly. An unmatched item is reported silently through ErrorReporter rather than thrown, and
 * nothing is navigated.
 */
package me.stream.screen.common

import android.net.Uri
import android.view.View

import flow.Flow

import javax.inject.Inject

import me.stream.data.search.Archive
import me.stream.data.search.MultiStream
import me.stream.data.search.MultiStreamMini
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType
import me.stream.data.search.Stream
import me.stream.data.search.StreamMini
import me.stream.data.search.Topic
import me.stream.data.search.User
import me.stream.log.ErrorReporter
import me.stream.screen.SearchScreen
import me.stream.screen.StreamSubscriptionListScreen
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.uidata.search.LinkItem
import me.stream.uidata.search.MultiStreamsLinkItem
import me.stream.uidata.search.RecentLinkItem
import me.stream.uidata.search.SearchResultAllMore
import me.stream.uidata.search.SearchResultMore
import me.stream.uidata.search.StreamsLinkItem
import me.stream.uidata.search.SubscribedToAllButton
import me.stream.uidata.search.TopicsLinkItem
import me.stream.util.UrlHandler

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SearchResultItemRouter @Inject constructor(
    private val urlHandler: UrlHandler,
    private val errorReporter: ErrorReporter
) {

    private val logger: Logger = LoggerFactory.getLogger(SearchResultItemRouter::class.java)

    /**
     * The referer reaches only urlHandler in the Uri-based branch; every other branch ignores it.
     */
    fun go(view: View,
           searchResultItem: SearchResultItem,
           referer: StreamScreenRequestState.Referer,
           override: (SearchResultItem) -> Boolean = { false }) {
        // A true result from override ends the call with no navigation and no error report; the
        // default lambda never consumes the item.
        if (override(searchResultItem)) return
        when {
            // These six types share one path, a Uri and then a screen, so a type added to this
            // list also needs a case in the inner when below.
            searchResultItem is Stream
                    || searchResultItem is StreamMini
                    || searchResultItem is MultiStream
                    || searchResultItem is MultiStreamMini
                    || searchResultItem is User
                    || searchResultItem is Archive -> {
                // Streams and users resolve by user slug (StreamMini through its nested stream),
                // multi-streams by slug plus public id, and archives from the whole item.
                val result: Uri = when (searchResultItem) {
                    is Stream -> UrlHandler.makeForUser(searchResultItem.userSlug)
                    is StreamMini -> UrlHandler.makeForUser(searchResultItem.stream.userSlug)
                    is MultiStream -> UrlHandler.makeForMultiStream(searchResultItem.slug, searchResultItem.publicId)
                    is MultiStreamMini -> UrlHandler.makeForMultiStream(searchResultItem.slug, searchResultItem.publicId)
                    is User -> UrlHandler.makeForUser(searchResultItem.userSlug)
                    is Archive -> UrlHandler.makeForArchive(searchResultItem)
                    else -> {
                        errorReporter.handleSilentException(logger, IllegalArgumentException("don't know how to deal with $searchResultItem"))
                        return
                    }
                }
                // Flow.get(view) finds the navigation Flow through the view, and set navigates to
                // whatever screen urlHandler resolves for the Uri.
                Flow.get(view).set(urlHandler.getScreenForUrl(view, result, referer))
            }
            // A topic opens a search listing items by that topic, with a null first argument and
            // the topic itself as the item.
            searchResultItem is Topic -> Flow.get(view).set(SearchScreen(null, SearchResultType.ITEMS_BY_TOPIC, searchResultItem))
            searchResultItem is SearchResultMore -> {
                // Both "more" types use SearchScreen's one-argument constructor, which receives
                // the item itself.
                Flow.get(view).set(SearchScreen(searchResultItem))
            }
            searchResultItem is SearchResultAllMore -> {
                Flow.get(view).set(SearchScreen(searchResultItem))
            }
            searchResultItem is SubscribedToAllButton -> {
                // Only the button's user public id is passed to the subscription list.
                Flow.get(view).set(StreamSubscriptionListScreen(searchResultItem.userPublicId))
            }
            // Each link row is cast to LinkItem for the same two-argument constructor, and the
            // paired result type picks the listing; for example, StreamsLinkItem opens STREAM.
            searchResultItem is StreamsLinkItem -> Flow.get(view).set(SearchScreen(
                searchResultItem as LinkItem, SearchResultType.STREAM
            ))
            searchResultItem is TopicsLinkItem -> Flow.get(view).set(SearchScreen(
                searchResultItem as LinkItem, SearchResultType.TOPIC
            ))
            searchResultItem is MultiStreamsLinkItem -> Flow.get(view).set(SearchScreen(
                searchResultItem as LinkItem, SearchResultType.MULTISTREAM
            ))
            searchResultItem is RecentLinkItem -> Flow.get(view).set(SearchScreen(
                searchResultItem as LinkItem, SearchResultType.RECENT_ACTIVITY
            ))
            else -> errorReporter.handleSilentException(logger, IllegalArgumentException("don't know how to deal with $searchResultItem"))
        }
    }
}
