/*
 * Search result entry keeping a title, resource URL, and type and presentation as plain strings.
 */
package me.stream.uidata.search

import me.stream.data.search.SearchResultItem

data class UnknownCardItem(
    val title: String,
    val type: String,
    val resourceUrl: String,
    val presentation: String
) : SearchResultItem
