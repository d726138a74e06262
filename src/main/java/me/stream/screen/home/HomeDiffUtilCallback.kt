/*
 * Tells a RecyclerView's DiffUtil when two SearchResultItem rows are the same entry and when that
 * entry must be rebound. areItemsTheSame first requires equal runtime classes, then matches by
 * each type's id field, or by type and term for search status rows. areContentsTheSame is only
 * reached for pairs that passed that check, so its unchecked casts of newItem depend on that
 * order. For each type it compares only the fields listed, and a change anywhere else goes
 * unnoticed.
 */
package me.stream.screen.home

import androidx.recyclerview.widget.DiffUtil

import me.stream.data.search.Archive
import me.stream.data.search.FeaturedCarouselResult
import me.stream.data.search.MultiStream
import me.stream.data.search.SearchResultItem
import me.stream.data.search.Stream
import me.stream.data.search.Topic
import me.stream.data.search.User
import me.stream.uidata.search.ErrorCardItem
import me.stream.uidata.search.MultiStreamsLinkItem
import me.stream.uidata.search.RecentLinkItem
import me.stream.uidata.search.SearchResultAllMore
import me.stream.uidata.search.SearchResultErrorHasResults
import me.stream.uidata.search.SearchResultErrorNoResults
import me.stream.uidata.search.SearchResultHeader
import me.stream.uidata.search.SearchResultLoadingMore
import me.stream.uidata.search.SearchResultMore
import me.stream.uidata.search.SearchResultNoMore
import me.stream.uidata.search.SearchResultNone
import me.stream.uidata.search.StreamsLinkItem
import me.stream.uidata.search.TopicsLinkItem
import me.stream.uidata.search.UnknownCardItem

public class HomeDiffUtilCallback : DiffUtil.ItemCallback<SearchResultItem>() {

    override fun areItemsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean {
        // This class check is what lets every branch below cast newItem to oldItem's type without
        // testing it again.
        if (oldItem::class.java != newItem::class.java) {
            return false
        }

        when {
            oldItem is Stream -> return oldItem.publicId == (newItem as Stream).publicId
            oldItem is MultiStream -> return oldItem.publicId == (newItem as MultiStream).publicId
            oldItem is Archive -> return oldItem.urlId == (newItem as Archive).urlId
            oldItem is User -> return oldItem.userPublicId == (newItem as User).userPublicId
            oldItem is Topic -> return oldItem.id == (newItem as Topic).id
            // Any two carousel results are treated as the same row, so a new carousel updates in
            // place. Whether it rebinds is then decided by equals in areContentsTheSame.
            oldItem is FeaturedCarouselResult -> return true
            oldItem is SearchResultHeader -> return oldItem.type == (newItem as SearchResultHeader).type
            oldItem is SearchResultMore -> return (oldItem.type == (newItem as SearchResultMore).type &&
                oldItem.term == newItem.term)
            oldItem is SearchResultAllMore -> return oldItem.term == (newItem as SearchResultAllMore).term
            oldItem is SearchResultErrorNoResults -> return (oldItem.type == (newItem as SearchResultErrorNoResults).type &&
                oldItem.term == newItem.term)
            oldItem is SearchResultErrorHasResults -> return (oldItem.type == (newItem as SearchResultErrorHasResults).type &&
                oldItem.term == newItem.term)
            // These status rows carry no key, so any two of the same class count as one row.
            oldItem is SearchResultNone -> return true
            oldItem is SearchResultLoadingMore -> return true
            oldItem is SearchResultNoMore -> return true

            // Link and card items use full equality as their identity. Any change to their data
            // therefore shows as a removal plus an insertion rather than an update.
            oldItem is StreamsLinkItem -> return oldItem == newItem
            oldItem is RecentLinkItem -> return oldItem == newItem
            oldItem is MultiStreamsLinkItem -> return oldItem == newItem
            oldItem is TopicsLinkItem -> return oldItem == newItem
            oldItem is UnknownCardItem -> return oldItem == newItem
            oldItem is ErrorCardItem -> return oldItem == newItem

            else -> return false
        }
    }

    override fun areContentsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean {
        // Each branch casts newItem without checking. This holds only because DiffUtil calls this
        // method after areItemsTheSame has confirmed matching classes. Any other caller must
        // ensure the same.
        when {
            oldItem is Stream -> {
                newItem as Stream
                // Topics are compared pairwise in order, so [A, B] against [B, A] counts as
                // changed even though the set is the same. The size check comes first so that the
                // indexed lookup into newItem.topics stays in range.
                if (oldItem.topics.size != newItem.topics.size) {
                    return false
                } else {
                    if (oldItem.topics.mapIndexed { i: Int, o: Topic -> o != newItem.topics[i] }.any { it }) {
                        return false
                    }
                }
                // Only these fields decide a rebind. A change to any other field of Stream leaves
                // the row as it was.
                return oldItem.publicId == newItem.publicId &&
                    oldItem.title == newItem.title &&
                    oldItem.isActive == newItem.isActive &&
                    oldItem.username == newItem.username &&
                    oldItem.displayName == newItem.displayName &&
                    oldItem.streamImages == newItem.streamImages &&
                    oldItem.hlsUrl == newItem.hlsUrl &&
                    oldItem.stats == newItem.stats
            }
            oldItem is Archive -> {
                newItem as Archive
                // Archives always report unchanged contents, so once urlId matches, an archive row
                // is never rebound, whatever else differs.
                return true
            }
            oldItem is MultiStream -> {
                newItem as MultiStream
                if (oldItem.streams.size != newItem.streams.size) {
                    return false
                } else {
                    // For each member stream, only username and streamImages are compared,
                    // position by position. For example, a member's title or stats changing does
                    // not by itself cause a rebind.
                    if (oldItem.streams.mapIndexed { i: Int, o: Stream ->
                            if (newItem.streams[i].username != o.username) {
                                true
                            } else if (newItem.streams[i].streamImages != o.streamImages) {
                                true
                            } else {
                                false
                            }
                        }.any { it }) {
                        return false
                    } else {
                        // Member streams matched, so the row changes only if the id, title or
                        // viewer count differs. A new viewer count alone is enough to rebind.
                        return oldItem.publicId == newItem.publicId &&
                            oldItem.title == newItem.title &&
                            oldItem.viewers == newItem.viewers
                    }
                }
            }
            oldItem is User -> {
                newItem as User
                return oldItem.userPublicId == newItem.userPublicId &&
                    oldItem.username == newItem.username &&
                    oldItem.avatarUrl == newItem.avatarUrl &&
                    oldItem.displayName == newItem.displayName
            }
            oldItem is Topic -> {
                newItem as Topic
                return oldItem.id == newItem.id &&
                    oldItem.name == newItem.name &&
                    oldItem.topicStats == newItem.topicStats &&
                    oldItem.topicImages == newItem.topicImages
            }
            oldItem is FeaturedCarouselResult -> {
                newItem as FeaturedCarouselResult
                return oldItem == newItem
            }
            // A header's contents are just its type, which areItemsTheSame already matched, so
            // headers are never rebound.
            oldItem is SearchResultHeader -> {
                newItem as SearchResultHeader
                return oldItem.type == newItem.type
            }
            // Type and term were already matched as identity, so these rows, and the two error
            // rows below, always report unchanged contents once they get here.
            oldItem is SearchResultMore -> {
                newItem as SearchResultMore
                return oldItem.type == newItem.type &&
                    oldItem.term == newItem.term
            }
            oldItem is SearchResultAllMore -> {
                newItem as SearchResultAllMore
                return oldItem.term == newItem.term
            }
            oldItem is SearchResultErrorNoResults -> {
                newItem as SearchResultErrorNoResults
                return oldItem.type == newItem.type &&
                    oldItem.term == newItem.term
            }
            oldItem is SearchResultErrorHasResults -> {
                newItem as SearchResultErrorHasResults
                return oldItem.type == newItem.type &&
                    oldItem.term == newItem.term
            }
            // These placeholder rows have no data to compare and are never rebound.
            oldItem is SearchResultNone -> {
                return true
            }
            oldItem is SearchResultLoadingMore -> {
                return true
            }
            oldItem is SearchResultNoMore -> {
                return true
            }

            oldItem is StreamsLinkItem -> return oldItem == newItem
            oldItem is RecentLinkItem -> return oldItem == newItem
            oldItem is MultiStreamsLinkItem -> return oldItem == newItem
            oldItem is TopicsLinkItem -> return oldItem == newItem
            oldItem is UnknownCardItem -> return oldItem == newItem
            oldItem is ErrorCardItem -> return oldItem == newItem

            else -> return false
        }
    }
}
