/*
 * Builds a TopicImages from a raw API topic only when its icon, cover and banner links all carry
 * an href, and yields null otherwise.
 */
package me.stream.data.search

data class TopicImages(
        val iconUrl: String,
        val coverUrl: String,
        val coverTemplateUrl: String,
        val bannerUrl: String
) {
    companion object {
        fun createFromApi(
                apiTopic: me.stream.data.search.raw.Topic
        ): TopicImages? {
            return apiTopic._links.icon?.href?.let { icon ->
                apiTopic._links.cover?.href?.let { cover ->
                    apiTopic._links.banner?.href?.let { banner ->
                        TopicImages(
                                icon,
                                cover,
                                apiTopic._links.cover?.template ?: cover,
                                banner
                        )
                    }
                }
            }
        }
    }
}
