/*
 * Stateless singleton result item, so every reference is the same instance.
 */
package me.stream.uidata.search

import me.stream.data.search.SearchResultItem

object SearchResultLoadingMore : SearchResultItem
