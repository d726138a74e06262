/*
 * Wraps a Retrofit-built Service interface whose four GET endpoints fetch channel, stream and
 * multistream data, and turns each raw response into a domain Stream or MultiStream. Each public
 * method calls one Service endpoint, then composes the result through rxHelper.mapSingle, passing
 * a mapping lambda and the code 404. The mapping uses the injected base API URL. For Stream
 * results, a null from Stream.create is raised as ApiRequestException with code -1.
 */
package me.stream.data.search.internal

import io.reactivex.Single
import me.stream.data.exception.ApiRequestException
import me.stream.data.search.MultiStream
import me.stream.data.search.Stream
import me.stream.data.search.raw.ChannelV2
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import javax.inject.Inject
import javax.inject.Named

class StreamApiRequest @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper,
    @Named("baseApiUrl") private val baseApiUrl: String
) {

    /**
     * Created from the injected Retrofit on first access, so no Service proxy is built until a
     * request method runs.
     */
    private val service: Service by lazy { retrofit.create(Service::class.java) }

    /**
     * Both the user slug and the client slug fill the channel path, and clientSlug is also passed
     * to Stream.create.
     */
    fun channel(userSlug: String, clientSlug: String): Single<Stream> =
        service.channel(userSlug, clientSlug)
            .compose(rxHelper.mapSingle({ channel ->
                Stream.create(channel, clientSlug, baseApiUrl)
                    ?: throw ApiRequestException("missing fields in $userSlug/$clientSlug", -1)
            }, 404))

    /**
     * The endpoint takes only the public id; clientSlug is used only when building the Stream from
     * the response.
     */
    fun channelByUserPublicId(userPublicId: String, clientSlug: String): Single<Stream> =
        service.channelByUserPublicId(userPublicId)
            .compose(rxHelper.mapSingle({ channel ->
                Stream.create(channel, clientSlug, baseApiUrl)
                    ?: throw ApiRequestException("missing fields in $userPublicId/$clientSlug", -1)
            }, 404))

    fun stream(publicId: String): Single<Stream> =
        service.stream(publicId)
            .compose(rxHelper.mapSingle({ stream ->
                Stream.create(stream, baseApiUrl)
                    ?: throw ApiRequestException("missing fields in stream $publicId", -1)
            }, 404))

    /**
     * Unlike the other methods, the result of MultiStream.create is returned here without a null
     * check.
     */
    fun multiStream(publicId: String): Single<MultiStream> =
        service.multiStream(publicId)
            .compose(rxHelper.mapSingle({ stream -> MultiStream.create(stream, baseApiUrl) }, 404))

    interface Service {

        @GET("/api-user/v2/{user}/app/{clientSlug}/channel")
        fun channel(
            @Path("user") user: String,
            @Path("clientSlug") clientSlug: String
        ): Single<ChannelV2>

        @GET("/api-user/v1/users/{userPublicId}/channel")
        fun channelByUserPublicId(@Path("userPublicId") userPublicId: String): Single<ChannelV2>

        @GET("/api-multistream/v1/multistreams/{publicId}")
        fun multiStream(@Path("publicId") publicId: String): Single<me.stream.data.search.raw.MultiStream>

        @GET("/api-live/v1/stream/{publicId}")
        fun stream(@Path("publicId") publicId: String): Single<me.stream.data.search.raw.Stream>
    }
}
