/*
 * Result row carrying only the search term, compared by value.
 */
package me.stream.uidata.search

import me.stream.data.search.SearchResultItem

data class SearchResultAllMore(
    val term: String
) : SearchResultItem
