/*
 * Loads recorded video archives from a REST API through Retrofit, and reports views, likes and
 * like removals on single archives. Listing calls go through wrap. It maps each response's
 * embedded vod entries to Archive objects and adds them to the archives gathered so far. It also
 * turns the response's next link into a deferred Single for the following page, so each page's
 * result holds every earlier item plus its own. The Service proxy is created from the injected
 * Retrofit on every call, and every call here passes 404 and 401 to RxHelper.
 */
package me.stream.data.search

import io.reactivex.Completable
import io.reactivex.Single
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.exception.ApiRequestException
import me.stream.data.util.RxHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import javax.inject.Inject
import javax.inject.Named

class Archives @Inject constructor(
        @Named("retrofitDefault") private val retrofit: Retrofit,
        @Named("baseApiUrl") private val baseApiUrl: String,
        private val rxHelper: RxHelper
) {

    private val logger: Logger = LoggerFactory.getLogger(Archives::class.java)

    /**
     * Starts paging with an empty accumulator; playable and hideSource are always sent as true.
     */
    fun get(userSlug: String, appSlug: String, limit: Int): Single<ItemsAndNextPageSingle<Archive>> {
        val service = retrofit.create(Service::class.java)
        return wrap(service, service.get(userSlug, appSlug, true, true, limit), emptyList())
    }

    /**
     * Fetches at most one item and answers true only when that first page has a non-empty vod
     * list; a missing _embedded or vod gives false.
     */
    fun userHasArchives(userSlug: String, clientSlug: String): Single<Boolean> {
        return retrofit.create(Service::class.java)
                .get(userSlug, clientSlug, true, true, 1)
                .compose(rxHelper.mapSingle(
                        { response -> response._embedded?.vod?.isNotEmpty() ?: false },
                        404, 401
                ))
    }

    fun getSingle(archiveUrlId: String): Single<Archive> {
        return retrofit.create(Service::class.java).getSingle(archiveUrlId)
                .compose(rxHelper.mapSingle(
                        {
                            // Only the first vod entry is used; an empty or absent list becomes an
                            // ApiRequestException with code 404.
                            val vod = it._embedded?.vod
                            if (vod.isNullOrEmpty())
                                throw ApiRequestException("missing vod $archiveUrlId", 404)

                            // Archive.create can return null, and that is turned into an error
                            // here rather than passed on.
                            Archive.create(vod.first()) ?: throw ApiRequestException("response for vod $archiveUrlId was unparsable or missing values")
                        },
                        404, 401
                ))
                .doOnError { logger.error("failed to get archive {}", archiveUrlId, it) }
    }

    /**
     * Reporting a view is best effort: a failure is logged and then swallowed, so the returned
     * Completable completes either way.
     */
    fun reportView(archiveUrlId: String): Completable = retrofit.create(Service::class.java)
            .reportView(archiveUrlId, Any())
            .compose(rxHelper.completable(404, 401))
            .doOnError { logger.error("failed to post view for {}", archiveUrlId, it) }
            .onErrorResumeNext { Completable.complete() }

    fun like(myUserSlug: String, archiveUrlId: String): Completable = retrofit.create(Service::class.java)
            .like(myUserSlug, archiveUrlId, Any())
            .compose(rxHelper.completable(404, 401))
            .doOnError { logger.error("failed to like {}", archiveUrlId, it) }

    fun removeLike(myUserSlug: String, archiveUrlId: String): Completable = retrofit.create(Service::class.java)
            .removeLike(myUserSlug, archiveUrlId, Any())
            .compose(rxHelper.completable(404, 401))
            .doOnError { logger.error("failed to remove like {}", archiveUrlId, it) }

    /**
     * The list parameter is the archives from all earlier pages, so each later page's result
     * repeats them ahead of its own.
     */
    private fun wrap(
            service: Service,
            apiResponse: Single<ApiResponse>,
            list: List<Archive>
    ): Single<ItemsAndNextPageSingle<Archive>> {

        return apiResponse
                .compose(rxHelper.mapSingle(
                        { response ->
                            val archives = list.toMutableList()

                            val vod = response._embedded?.vod ?: emptyList()
                            // Entries that Archive.create rejects are dropped instead of failing
                            // the whole page.
                            archives += vod.map { Archive.create(it) }.filterNotNull()

                            // the next link is made relative so it resolves against the retrofit base url
                            val nextPage: Single<ItemsAndNextPageSingle<Archive>>? = response._links?.next?.replace(Regex("^($baseApiUrl)?/"), "")?.let {
                                // A blank link or one ending in "?" ends paging with a null
                                // nextPage; for example "/api-vod/v2/u/a/archives?page=2" becomes
                                // "api-vod/v2/u/a/archives?page=2" and is followed.
                                if (it.isNotBlank() && !it.endsWith("?")) {
                                    // Only builds the next Single; no request is made until a
                                    // caller subscribes to it.
                                    wrap(service, service.getByUrl(it), archives)
                                } else null
                            }

                            ItemsAndNextPageSingle<Archive>(archives, nextPage)
                        },
                        404, 401
                ))
                .doOnError { logger.error("failed to get archives", it) }

    }

    class ApiEmbedded {
        var vod: List<me.stream.data.search.raw.Archive>? = emptyList()
    }

    class ApiLinks {
        var next: String? = null
    }

    /**
     * Its fields map the response's _embedded and _links objects; both may be null, so readers use
     * safe calls.
     */
    class ApiResponse {
        var _embedded: ApiEmbedded? = null
        var _links: ApiLinks? = null
    }

    interface Service {

        @GET("/api-vod/v2/{userSlug}/{app}/archives")
        fun get(
                @Path("userSlug") userSlug: String,
                @Path("app") appSlug: String,
                @Query("playable") playable: Boolean,
                @Query("hideSource") hideSource: Boolean,
                @Query("limit") limit: Int
        ): Single<ApiResponse>

        /**
         * Receives the relative next link built in wrap, which Retrofit resolves against its base
         * URL.
         */
        @GET
        fun getByUrl(@Url url: String): Single<ApiResponse>

        @GET("/api-vod/v2/vod/{archiveUrlId}")
        fun getSingle(@Path("archiveUrlId") archiveUrlId: String): Single<ApiResponse>

        /**
         * The body is a placeholder Any(); like, removeLike and reportView carry their data only
         * in the path.
         */
        @PUT("/api-user/v1/{myUserSlug}/affection/like/resource/vod/{archiveUrlId}")
        fun like(
                @Path("myUserSlug") myUserSlug: String,
                @Path("archiveUrlId") archiveUrlId: String,
                @Body ignore: Any
        ): Completable

        @PUT("/api-user/v1/{myUserSlug}/affection/removelike/resource/vod/{archiveUrlId}")
        fun removeLike(
                @Path("myUserSlug") myUserSlug: String,
                @Path("archiveUrlId") archiveUrlId: String,
                @Body ignore: Any
        ): Completable

        @POST("/api-vod/v1/vod/{archiveUrlId}/view")
        fun reportView(
                @Path("archiveUrlId") archiveUrlId: String,
                @Body body: Any
        ): Completable
    }

}
