/*
 * Loads a user's recent activity from a remote activity-log service, turns it into search result
 * items, and reports visited streams or multistreams back to that service. getByUrl fetches the
 * raw recent list and groups it by resource type. It then looks up the stream and multistream ids
 * through Search, joins the two results with Single.zip, and rebuilds the list in the service's
 * order. Both reportActivity overloads send a PUT keyed by user and resource type, with the
 * resource's public id in the body. Each call creates its own Retrofit service proxy.
 */
package me.stream.data.search

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.util.RxHelper
import me.stream.data.util.pairF
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

class ActivityLog @Inject constructor(private val search: Search,
                                      @Named("retrofitDefault") private val retrofit: Retrofit,
                                      private val rxHelper: RxHelper) {
    private val logger: Logger = LoggerFactory.getLogger(ActivityLog::class.java)

    fun getByUrl(url: String): Single<List<SearchResultItem>> {
        return retrofit.create(Service::class.java)
                .getByUrl(url)
                .doOnError { logger.error("failed to get activity log: {}", it.message, it) }
                .compose(rxHelper.mapSingle { it.recent })
                .flatMap { items: List<ApiRecent> ->
                    val channels = items.groupBy { it.resourceType }

                    // Only STREAM entries with a non-null id are looked up, and the set removes
                    // duplicates: two entries for the same channel give one id. A missing group
                    // gives an empty set.
                    val channelsIds = channels[STREAM]?.asSequence()?.mapNotNull { v -> v.resourceId }?.toSet() ?: setOf()
                    // inactive streams are represented by their user
                    val streamsMap = search.getStreamsByPublicIds(channelsIds)
                            .map { sr -> sr.items.mapNotNull { if (it is Stream) (it.publicId to (if(it.isActive) it else User.createFromStream(it))) else null }.toMap() }

                    // Multistream ids are collected the same way as stream ids.
                    val multistreamsIds = channels[MULTISTREAM]?.asSequence()?.mapNotNull { v -> v.resourceId }?.toSet() ?: setOf()
                    val multiStreamsMap = search.getMultistreamsByPublicIds(multistreamsIds)
                            .map { sr -> sr.items.mapNotNull { if (it is MultiStream) (it.publicId to it) else null }.toMap() }

                    // zip emits only after both lookups succeed, so a failure in either lookup
                    // fails the whole result.
                    return@flatMap Single.zip(streamsMap, multiStreamsMap, pairF())
                            .map { m ->
                                val streams = m.first
                                val multistreams = m.second
                                val result = arrayListOf<SearchResultItem>()
                                // Walking the original items keeps the service's order and keeps
                                // repeats, so an id listed twice yields the same item twice.
                                // Unknown resource types and ids that Search did not return are
                                // dropped.
                                items.forEach {
                                    val v: SearchResultItem? = when(it.resourceType) {
                                        STREAM -> streams[it.resourceId]
                                        MULTISTREAM -> multistreams[it.resourceId]
                                        else -> null
                                    }
                                    if(v != null) {
                                        result += v
                                    }
                                }

                                return@map result
                            }
                }
    }

    /**
     * Uses STREAM as the resourceType path segment, the same value getByUrl groups by.
     */
    fun reportActivity(myUserPublicId: String, stream: Stream): Completable = retrofit.create(Service::class.java)
            .reportActivity(myUserPublicId, STREAM, mapOf("resourceId" to stream.publicId))
            .doOnError { logger.error("failed to report stream activity: {}", it.message, it) }
            .compose(rxHelper.completable())

    fun reportActivity(myUserPublicId: String, multiStream: MultiStream): Completable = retrofit.create(Service::class.java)
            .reportActivity(myUserPublicId, MULTISTREAM, mapOf("resourceId" to multiStream.publicId))
            .doOnError { logger.error("failed to report multistream activity: {}", it.message, it) }
            .compose(rxHelper.completable())

    interface Service {
        @GET
        fun getByUrl(@Url url: String): Single<Api>

        @PUT("/api-activity-log/v1/user/{userPublicId}/recent/{resourceType}")
        fun reportActivity(@Path("userPublicId") userPublicId: String,
                           @Path("resourceType") resourceType: String,
                           @Body map: Map<String, String>): Completable
    }

    class Api {
        var recent: List<ApiRecent> = emptyList()
    }

    /**
     * Only resourceId and resourceType are read in this class. Both are nullable, so entries
     * missing either one are skipped.
     */
    class ApiRecent {
        var resourceId: String? = null
        var resourceType: String? = null
        var slug: String? = null
        var title: String? = null
        var username: String? = null
        var userslug: String? = null
    }

    /**
     * These values serve both as the keys for grouping responses and as the path segments in
     * reports.
     */
    companion object {
        const val STREAM = "channel"
        const val MULTISTREAM = "multistream"
    }
}
