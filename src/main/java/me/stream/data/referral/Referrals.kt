/*
 * Fetches and creates referral links through a Retrofit service that is built lazily from the
 * injected instance. getLinks turns the first page into ReferralLink items, paired with a deferred
 * Single for the next page, and each later page carries every item seen so far. createLink sends
 * the target URI and returns the shortlink from the reply. Both calls pass their result through
 * rxHelper.mapSingle with the codes 401, 403 and 404.
 */
package me.stream.data.referral

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.common.Link
import me.stream.data.exception.ApiRequestException
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Url

class Referrals @Inject constructor(@Named("retrofitDefault") private val retrofit: Retrofit,
                                    private val rxHelper: RxHelper) {
    /**
     * This is created on first use, so the Retrofit proxy is built only once per Referrals
     * instance.
     */
    private val service: Service by lazy {
        retrofit.create(Service::class.java)
    }

    interface Service {
        @GET("/api-referrals/v1/link")
        fun getLinks(): Single<ApiReferralLinks>

        /**
         * This takes the next-page href as given, so later pages need no fixed path.
         */
        @GET
        fun getLinksByUrl(@Url url: String): Single<ApiReferralLinks>

        @PUT("/api-referrals/v1/link")
        fun createLink(@Body body: Map<String, String>): Single<Map<String, String>>
    }

    fun getLinks(): Single<ItemsAndNextPageSingle<ReferralLink>> {
        return wrapLinks(service.getLinks())
    }

    fun createLink(url: String): Single<String> {
        return service.createLink(mapOf("redirectUri" to url))
                .compose(rxHelper.mapSingle(
                        { resp ->
                            val shortlinkUri = resp["shortlinkUri"] ?: ""
                            // A missing key falls back to an empty string, so both an absent
                            // shortlink and a blank one raise ApiRequestException with code -1.
                            if (shortlinkUri.isBlank()) {
                                throw ApiRequestException("no shortlink in response", -1)
                            }
                            shortlinkUri
                        },
                        401, 403, 404
                ))
    }

    private fun wrapLinks(api: Single<ApiReferralLinks>,
                          previousItems: List<ReferralLink> = emptyList()): Single<ItemsAndNextPageSingle<ReferralLink>> {
        return api.compose(rxHelper.mapSingle(
                { resp ->
                    val items = ArrayList<ReferralLink>()
                    // Records lacking a required field become null in fromApi and are dropped here
                    // rather than failing the page.
                    resp._embedded.referrals
                            .mapNotNull(ReferralLink.Companion::fromApi)
                            .toCollection(items)

                    // For example, with 10 earlier items and 5 new ones, newItems holds all 15 in
                    // page order, so each result is cumulative.
                    val newItems = previousItems + items
                    val nextUrl = resp._links.next?.href
                    // The next page is only requested once the returned Single is subscribed
                    ItemsAndNextPageSingle(newItems, nextUrl?.let {
                        Single.defer { wrapLinks(service.getLinksByUrl(it), newItems) }
                    })
                },
                401, 403, 404
        ))
    }

    class ApiReferralLinks {
        var _embedded: Embedded = Embedded()
        var _links: Links = Links()
    }

    class Embedded {
        var referrals: List<ApiReferralLink> = emptyList()
    }

    class Links {
        var next: Link? = null
    }

    /**
     * Counters default to 0 and strings to null, and streaming becomes ReferralLink.streamed.
     */
    class ApiReferralLink {
        var publicId: String? = null
        var redirectUri: String? = null
        var shortlink: String? = null
        var source: String? = null
        var clicks: Int = 0
        var registrations: Int = 0
        var purchases: Int = 0
        var streaming: Int = 0
        var total: Int = 0
    }
}
