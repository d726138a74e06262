/*
 * Search result entry as a single shared object, so every use is the same instance.
 */
package me.stream.uidata.search

import me.stream.data.search.SearchResultItem

object SearchResultNoMore : SearchResultItem
