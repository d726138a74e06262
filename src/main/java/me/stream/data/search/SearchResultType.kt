package me.stream.data.search

/**
 * The kind of items a search asks for or returns.
 */
enum class SearchResultType {
    STREAM,
    MULTISTREAM,
    TOPIC,
    USER,
    ARCHIVE,
    STREAMS_BY_TOPIC,
    ARCHIVES_BY_TOPIC,
    ITEMS_BY_TOPIC,
    USERS_FOLLOWING,
    USERS_FOLLOWERS,
    USERS_SUBSCRIBED_TO_ACTIVE,
    USERS_SUBSCRIBED_TO_ALL,
    USERS_SUBSCRIBERS,
    RECENT_ACTIVITY,
    FEATURED_CAROUSEL;

    /**
     * Whether the type indicates this is asking for results for a topic.
     */
    fun isByTopic(): Boolean {
        // Only these three variants count. Plain TOPIC is not treated as by topic.
        return this == STREAMS_BY_TOPIC ||
                this == ARCHIVES_BY_TOPIC ||
                this == ITEMS_BY_TOPIC
    }
}
