/*
 * Turns raw topic records from search responses and from raw streams into one validated search
 * result item. Both createFromApi overloads return null unless id, name and slug are present. The
 * search form also carries the autocomplete tag, stats and images, while the stream form leaves
 * those null. createListFromResponse applies the search overload across a whole response.
 */
package me.stream.data.search

import me.stream.data.search.raw.SearchResponse

/**
 * Holds the essential information about a single topic.
 */
data class Topic(
    val id: String,
    val name: String,
    val slug: String,
    /**
     * The autocomplete tag name of this topic.
     */
    val autocompleteTag: String?,
    val topicStats: TopicStats?,
    val topicImages: TopicImages?
) : SearchResultItem {
    companion object {
        internal fun createFromApi(
            apiTopic: me.stream.data.search.raw.Topic
        ): Topic? {
            val id = apiTopic.id
            val name = apiTopic.name
            val slug = apiTopic.slug
            return if (id == null || name == null || slug == null) {
                null
            } else {
                val topicStats = TopicStats.createFromApi(apiTopic)
                val topicImages = TopicImages.createFromApi(apiTopic)
                return Topic(id, name, slug, apiTopic.acTagName, topicStats, topicImages)
            }
        }

        internal fun createFromApi(
            apiTopic: me.stream.data.search.raw.Stream.Topic
        ): Topic? {
            val mId = apiTopic.mId
            val mName = apiTopic.mName
            val mSlug = apiTopic.mSlug
            return if (mId == null || mName == null || mSlug == null) {
                null
            } else {
                return Topic(mId, mName, mSlug, null, null, null)
            }
        }

        /**
         * This will return a list of valid topics obtained from the [searchResponse] (invalid entries will be ignored).
         */
        fun createListFromResponse(
            searchResponse: SearchResponse
        ): List<Topic> {
            // A response without a topics section gives an empty list; for example, three raw
            // topics where one lacks a slug give a list of two.
            val topics = searchResponse.topics?.topics ?: return emptyList()

            return topics.mapNotNull { itApiTopic -> createFromApi(itApiTopic) }
        }
    }
}
