/*
 * Search result entry that carries only a user's public ID string.
 */
package me.stream.uidata.search

import me.stream.data.search.SearchResultItem

data class SubscribedToAllButton(
    val userPublicId: String
) : SearchResultItem
