/*
 * Autocomplete suggestion for a user, with an avatar that may be null.
 */
package me.stream.data.search

data class AutocompleteUserItem(
        val username: String,
        val avatar: String?
) : AutocompleteItem
