/*
 * Autocomplete suggestion that carries only the text of a tag.
 */
package me.stream.data.search

data class AutocompleteTagItem(
        val text: String
) : AutocompleteItem
