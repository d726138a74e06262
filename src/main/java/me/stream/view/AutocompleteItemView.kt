/*
 * Contract through which the adapter binds any autocomplete row and its click callback.
 */
package me.stream.view

import me.stream.data.search.AutocompleteItem

interface AutocompleteItemView {
    fun setItem(item: AutocompleteItem, cb: (AutocompleteItem) -> Unit)
}
