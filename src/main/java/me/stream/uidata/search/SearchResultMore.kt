/*
 * Search result entry with a title, a result type, and a nullable term and initial page URL.
 */
package me.stream.uidata.search

import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType

data class SearchResultMore(
    val title: String,
    val term: String?,
    val type: SearchResultType,
    val initialPageResourceUrl: String?
) : SearchResultItem
