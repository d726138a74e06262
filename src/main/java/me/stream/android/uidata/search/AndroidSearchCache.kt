/*
 * Keeps search results in an LRU of ten entries keyed by search term and per-type limit. On a hit
 * it returns the stored map at once; on a miss it delegates to Search and stores the result when
 * it succeeds.
 */
package me.stream.android.uidata.search

import android.util.LruCache

import io.reactivex.Single

import javax.inject.Inject

import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.search.Search
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType
import me.stream.uidata.search.SearchCache

class AndroidSearchCache @Inject constructor(private val search: Search) : SearchCache {

    val lru = LruCache<Pair<String, Int>, Map<SearchResultType, ItemsAndNextPageSingle<SearchResultItem>>>(10)

    override fun searchCache(searchTerm: String, limitPerType: Int): Single<Map<SearchResultType, ItemsAndNextPageSingle<SearchResultItem>>> {
        val key = searchTerm to limitPerType
        // A hit never calls search. On a miss, the put or remove runs each time the returned
        // Single is subscribed.
        lru[key]?.let { return Single.just(it) }

        return search.search(searchTerm, limitPerType)
            .doOnSuccess { lru.put(key, it) }
            .doOnError { lru.remove(key) }
    }

    /**
     * The empty run block discards the removed value so that the call returns Unit.
     */
    override fun clear(searchTerm: String, limitPerType: Int) = lru.remove(searchTerm to limitPerType).run {}

    override fun clear() = lru.evictAll()
}
