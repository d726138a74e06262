package me.stream.data.search

/**
 * A search result item wrapping a [Stream].
 */
data class StreamMini(
        val stream: Stream
) : SearchResultItem
