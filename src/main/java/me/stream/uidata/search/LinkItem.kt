/*
 * Common shape of link cards: a title and a resource URL.
 */
package me.stream.uidata.search

import me.stream.data.search.SearchResultItem

interface LinkItem : SearchResultItem {
    val title: String
    val resourceUrl: String
}
