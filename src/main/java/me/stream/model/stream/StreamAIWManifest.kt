/*
 * Fetches a JSON manifest and turns its "mp4-hls" origin location into one playable source
 * variant. getOriginVariant builds a Retrofit Service against the manifest's own scheme, host and
 * port, requests the full URL, then maps the parsed Api tree through formats, origin and location
 * into a VariantWrapper flagged as origin. The nested classes only mirror the JSON shape.
 */
package me.stream.model.stream

import com.google.android.exoplayer.chunk.Format
import com.google.android.exoplayer.hls.Variant
import io.reactivex.Single
import javax.inject.Inject
import me.stream.api.RetrofitHelper
import me.stream.data.exception.ApiRequestException
import me.stream.data.util.RxHelper
import me.stream.player.VariantWrapper
import me.stream.util.UriHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Each call to getOriginVariant creates a new Retrofit service. The only state kept between calls
 * is the logger.
 */
class StreamAIWManifest @Inject constructor(private val retrofitHelper: RetrofitHelper, private val uriHelper: UriHelper, private val rxHelper: RxHelper) {
    private val logger: Logger = LoggerFactory.getLogger(StreamAIWManifest::class.java)

    @Suppress("unused")
    class ApiOrigin {
        var location = ""
    }

    @Suppress("unused")
    class ApiFormat {
        var origin: ApiOrigin? = null
    }

    @Suppress("unused")
    class Api {
        /**
         * Defaults to an empty map, so a response that never fills formats takes the 404 path
         * below.
         */
        var formats = emptyMap<String, ApiFormat>()
    }

    interface Service {
        // The full manifest URL is requested as-is
        @GET
        fun get(@Url manifest: String): Single<Api>
    }

    fun getOriginVariant(fullManifestJsonUrl: String): Single<VariantWrapper> {
        // Deferring moves URI parsing and service creation to subscription time, so an exception
        // thrown there reaches the subscriber's onError instead of escaping this call.
        return Single.defer {
            val uri = uriHelper.parse(fullManifestJsonUrl)
            val api = retrofitHelper.getRetrofitNoAuth("${uri.scheme}://${uri.host}${if (uri.port == -1) "" else ":${uri.port}"}")
                    .create(Service::class.java)

            // doOnError sits before compose, so it logs failures of the request and parsing but
            // not the 404 raised while mapping.
            api.get(fullManifestJsonUrl)
                    .doOnError { t -> logger.error("failed to get manifest: {}", t.message, t) }
                    .compose(rxHelper.mapSingle { json ->
                        val format = json.formats ["mp4-hls"]?.origin?.location
                                ?: throw ApiRequestException("internal 404: no mp4-hls origin location found", 404)
                        // Wraps the origin location as a single source variant
                        VariantWrapper(Variant(format, Format(
                                "source", "video/avc", -1, -1,
                                -1.0f, -1, -1, -1)),
                                "Source", origin = true)
                    })
        }
    }
}
