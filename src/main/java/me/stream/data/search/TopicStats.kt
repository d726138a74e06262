/*
 * Holds a topic's five counters and converts a raw API topic into them, returning null if any
 * counter is missing, so a TopicStats never holds partial data.
 */
package me.stream.data.search

data class TopicStats(
        val viewers: Long,
        val streamers: Long,
        val archiveViews: Long,
        val archiveLikes: Long,
        val archivesCount: Long
) {
    companion object {
        fun createFromApi(apiTopic: me.stream.data.search.raw.Topic): TopicStats? {
            // The nested let calls stop at the first null field; for example, viewers=10 with
            // archiveLikes=null gives null.
            return apiTopic.viewers?.let { viewers ->
                        apiTopic.streamers?.let { streamers ->
                            apiTopic.archiveViews?.let { archiveViews ->
                                apiTopic.archiveLikes?.let { archiveLikes ->
                                    apiTopic.archivesCount?.let { archivesCount ->
                                        TopicStats(viewers, streamers, archiveViews, archiveLikes, archivesCount)
                                    }
                                }
                            }
                        }
                    }
        }
    }
}
