/*
 * Search result entry that holds only a list of result types, which may be empty.
 */
package me.stream.uidata.search

import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType

data class SearchResultNone(
    val types: List<SearchResultType>
) : SearchResultItem
