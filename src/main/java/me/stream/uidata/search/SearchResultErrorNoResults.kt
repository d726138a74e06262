/*
 * Same fields as SearchResultErrorHasResults, but a separate type, so it never equals one.
 */
package me.stream.uidata.search

import me.stream.data.search.SearchResultItem
import me.stream.data.search.SearchResultType

data class SearchResultErrorNoResults(
    val term: String?,
    val type: SearchResultType?,
    val userFacingErrorCode: String?
) : SearchResultItem
