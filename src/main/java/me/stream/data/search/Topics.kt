/*
 * Fetches topics over Retrofit as Rx Singles: a text search, a search continued from a page URL,
 * and a single topic looked up by slug. Private converters turn raw API topics into Topic objects
 * and drop any topic that lacks an id, name or slug. Each search page carries the topics gathered
 * so far plus a Single for the next page, and that Single repeats the same wrapping with the
 * accumulated list.
 */
package me.stream.data.search

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.exception.ApiRequestException
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

class Topics @Inject constructor(
        @Named("retrofitDefault") private val retrofit: Retrofit,
        @Named("baseApiUrl") private val baseApiUrl: String,
        private val rxHelper: RxHelper
) {
    fun search(
            q: String,
            limit: Int
    ): Single<ItemsAndNextPageSingle<Topic>> {
        // A Service is created for each call and handed to wrap, so later pages reuse it.
        val service = retrofit.create(Service::class.java)
        return service.search(q, limit)
                .wrap(service, emptyList())
    }

    fun search(url: String): Single<ItemsAndNextPageSingle<Topic>> {
        val service = retrofit.create(Service::class.java)
        return service.searchByUrl(url)
                .wrap(service, emptyList())
    }

    fun topic(topicSlug: String): Single<Topic> {
        return retrofit.create(Service::class.java)
                .topic(topicSlug)
                .compose(rxHelper.mapSingle {
                    // A slug lookup that lacks an id, name or slug fails with an
                    // ApiRequestException instead of giving null.
                    it.temporaryTopicToTopic() ?: throw ApiRequestException("topic was somehow missing necessary values: $it")
                })
    }

    private fun Single<ApiResult>.wrap(
            service: Service,
            previousTopics: List<Topic>
    ): Single<ItemsAndNextPageSingle<Topic>> =
            compose(rxHelper.mapSingle { item: ApiResult ->
                val topics = (previousTopics + item.topics.mapNotNull { it.temporaryTopicToTopic() })
                        .distinctBy(Topic::id)
                // Removing the base URL and its slash makes the next link relative. The new Single
                // is only built here and not subscribed, so no request runs until the caller
                // subscribes. A missing next link gives null, which marks the last page.
                val nextPage = item._links["next"]
                        ?.replace(baseApiUrl + "/", "")
                        ?.let { nextPageUrl ->
                            service.searchByUrl(nextPageUrl)
                                    .wrap(service, topics)
                        }
                ItemsAndNextPageSingle(topics, nextPage)
            })

    /**
     * Stats and images can each be null without dropping the topic.
     */
    private fun me.stream.data.search.raw.Topic.temporaryTopicToTopic(): Topic? =
            id?.let { id ->
                name?.let { name ->
                    slug?.let { slug ->
                        Topic(
                                id,
                                name,
                                slug,
                                acTagName,
                                temporaryTopicToTopicStats(),
                                temporaryTopicToTopicImages()
                        )
                    }
                }
            }

    private fun me.stream.data.search.raw.Topic.temporaryTopicToTopicStats(): TopicStats? =
            viewers?.let { viewers ->
                streamers?.let { streamers ->
                    archiveViews?.let { archiveViews ->
                        archiveLikes?.let { archiveLikes ->
                            archivesCount?.let { archivesCount ->
                                TopicStats(viewers, streamers, archiveViews, archiveLikes, archivesCount)
                            }
                        }
                    }
                }
            }

    private fun me.stream.data.search.raw.Topic.temporaryTopicToTopicImages(): TopicImages? =
            _links.icon?.href?.let { icon ->
                _links.cover?.href?.let { cover ->
                    _links.banner?.href?.let { banner ->
                        TopicImages(
                                icon,
                                cover,
                                _links.cover?.template ?: cover,
                                banner
                        )
                    }
                }
            }

    interface Service {
        @GET("/api-tags/v2/topics")
        fun search(@Query("q") q: String,
                   @Query("limit") limit: Int): Single<ApiResult>

        /**
         * Takes the relative next-page path made in wrap, which Retrofit resolves against its base
         * URL.
         */
        @GET
        fun searchByUrl(
                @Url url: String): Single<ApiResult>

        @GET("/api-tags/v1/topics/slug/{topicSlug}")
        fun topic(
                @Path("topicSlug") topicSlug: String
        ): Single<me.stream.data.search.raw.Topic>
    }

    /**
     * Both fields start empty, so a result with no topics and no next link maps to an empty page
     * with no next page.
     */
    class ApiResult {
        var topics: List<me.stream.data.search.raw.Topic> = emptyList()
        var _links: Map<String, String> = emptyMap()
    }
}
