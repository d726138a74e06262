/*
 * Pairs one page of items with an optional Single yielding the next page.
 */
package me.stream.data.common

import io.reactivex.Single

data class ItemsAndNextPageSingle<T>(val items: List<T>, val nextPage: Single<ItemsAndNextPageSingle<T>>?)
