/*
 * Result item marking a section for one non-null result type.
 */
package me.stream.uidata.search

import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType

data class SearchResultHeader(
    val type: SearchResultType
) : SearchResultItem
