/*
 * Wraps a carousel's items so they can appear as one search result item.
 */
package me.stream.data.search

data class FeaturedCarouselResult(
    val items: List<FeaturedItem>
) : SearchResultItem
