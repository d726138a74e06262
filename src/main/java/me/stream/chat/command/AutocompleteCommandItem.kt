/*
 * Wraps a chat Command so it can appear among autocomplete results.
 */
package me.stream.chat.command

import me.stream.data.search.AutocompleteItem

data class AutocompleteCommandItem(val commandItem: Command) : AutocompleteItem
