/*
 * Fetches a featured carousel from a caller-supplied URL and turns its entries into FeaturedItem
 * values. getByUrl creates the Retrofit Service from the injected Retrofit on every call and logs
 * any error. It then hands the response to rxHelper.mapSingle with a mapping lambda. The Api
 * classes mirror the response body with nullable or default-empty fields.
 * FeaturedStream.createFromApi decides which entries survive, so a malformed entry is dropped
 * instead of failing the whole list.
 */
package me.stream.data.search

import io.reactivex.Single
import me.stream.data.common.Link
import me.stream.data.site.EndpointManager
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url
import javax.inject.Inject
import javax.inject.Named

class FeaturedCarousel @Inject constructor(
    private val endpointManager: EndpointManager,
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {
    private val logger = LoggerFactory.getLogger(FeaturedCarousel::class.java)

    /**
     * Nothing is requested until the Single is subscribed. doOnError sits before compose, so it
     * logs request or parsing failures but not errors thrown inside the mapping.
     */
    fun getByUrl(url: String): Single<List<FeaturedItem>> =
        retrofit.create(Service::class.java)
            .getByUrl(url)
            .doOnError { logger.error("failed to get featured carousel: {}", it.message, it) }
            .compose(rxHelper.mapSingle { api ->
                // Only "stream" entries are turned into featured items
                api.carousel.mapNotNull {
                    // Entries with a null or other type map to null and mapNotNull skips them. For
                    // example, types stream, video, stream give at most two items, since
                    // createFromApi can still reject either one.
                    if (it.type == "stream") {
                        FeaturedStream.createFromApi(it, endpointManager)
                    } else {
                        null
                    }
                }
            })

    interface Service {
        @GET
        fun getByUrl(@Url url: String): Single<Api>
    }

    class Api {
        var carousel: List<ApiCarouselItem> = listOf()
    }

    class ApiCarouselItem {
        var title: String? = null
        var description: String? = null
        var data: ApiData? = null
        var type: String? = null
    }

    class ApiData {
        var userSlug: String? = null
        var username: String? = null
        var displayName: String? = null
        var links: List<ApiLink> = listOf()

        /**
         * This is separate from links: createFromApi reads only its avatar, to build
         * avatarTemplateUrl.
         */
        var _links: ApiLinks = ApiLinks()
        var imageUrl: String? = null
    }

    class ApiLink {
        var url: String? = null
        var label: String? = null
    }

    class ApiLinks {
        var avatar: Link? = null
    }
}
