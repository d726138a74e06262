/*
 * Error row for a search, where the term, type and error code may each be null.
 */
package me.stream.uidata.search

import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType

data class SearchResultErrorHasResults(
    val term: String?,
    val type: SearchResultType?,
    val userFacingErrorCode: String?
) : SearchResultItem
