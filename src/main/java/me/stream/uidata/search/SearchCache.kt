/*
 * Contract mapping a term and a per-type limit to paged results for each type, with clearing of
 * one entry or all.
 */
package me.stream.uidata.search

import io.reactivex.Single
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType

interface SearchCache {
    fun searchCache(searchTerm: String, limitPerType: Int): Single<Map<SearchResultType, ItemsAndNextPageSingle<SearchResultItem>>>
    fun clear(searchTerm: String, limitPerType: Int)
    fun clear()
}
