/*
 * Autocomplete suggestion that wraps a whole Topic rather than plain text.
 */
package me.stream.data.search

data class AutocompleteTopicItem(
        val topic: Topic
) : AutocompleteItem
