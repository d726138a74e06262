/*
 * Search result entry pairing a card title with the error that replaced its content.
 */
package me.stream.uidata.search

import me.stream.data.search.SearchResultItem

data class ErrorCardItem(
    val title: String,
    val throwable: Throwable
) : SearchResultItem
