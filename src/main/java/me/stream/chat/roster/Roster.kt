/*
 * Fetches a room's roster through Retrofit and turns the raw JSON actors into RosterActor values,
 * one page at a time. get picks an endpoint from the Filter, and wrap maps each response.
 * makeNextPage builds the next page's Single by calling back into wrap with the items gathered so
 * far, so each page result also holds the actors of all earlier pages.
 */
package me.stream.chat.roster

import io.reactivex.Single
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

class Roster @Inject constructor(
        @Named("retrofitDefault") private val retrofit: Retrofit,
        @Named("baseApiUrl") private val baseApiUrl: String,
        private val rxHelper: RxHelper
) {

    private val logger = LoggerFactory.getLogger(Roster::class.java)

    /**
     * ACTIVE maps to no role and uses the plain roster endpoint; every other filter queries the
     * roster-audit endpoint with its role string.
     */
    fun get(roomId: String, clientSlug: String, filter: Filter): Single<ItemsAndNextPageSingle<RosterActor>> {
        val service = retrofit.create<Service>(Service::class.java)

        val r = filter.asRole()

        return if (r != null) {
            wrap(service.get(roomId, r), clientSlug, service)
        } else {
            wrap(service.get(roomId), clientSlug, service)
        }
    }

    /**
     * list holds the actors from earlier pages; it is empty for the first request and grows with
     * each followed next link.
     */
    private fun wrap(apiResponse: Single<ApiResponse>, clientSlug: String, service: Service, list: List<RosterActor> =
            emptyList()): Single<ItemsAndNextPageSingle<RosterActor>> {

        return apiResponse.compose(rxHelper.mapSingle({
            // A response with no embedded roster gives an empty page, and actors rejected by
            // toItem are dropped rather than failing the page.
            val list2 = it._embedded?.roster
                    ?.map { toItem(it, clientSlug) }
                    ?.filterNotNull()
                    ?.toList() ?: emptyList()

            // For example, 2 actors from page one plus 3 valid actors here give a 5-item list,
            // which is also handed on to the next page.
            val list3 = list + list2

            ItemsAndNextPageSingle(list3, makeNextPage(it, clientSlug, service, list3))
        }, HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_UNAUTHORIZED)).doOnError({
            logger.error("got an exception trying to get roster: {}", it.message, it)
        })
    }

    private fun toItem(apiActor: ApiResponse.ApiActor, clientSlug: String): RosterActor? {
        val username = apiActor.username
        val publicId = apiActor.publicId
        val role = apiActor.role
        val avatar = apiActor.avatar?.href

        // Actors missing a username, public id, role or profile link are skipped; a missing avatar
        // is allowed and stays null.
        if (username == null || publicId == null || role == null || apiActor.profile == null) {
            return null
        }

        // The profile link is made relative by removing the base API URL and its slash, so with
        // base B the link B/users/x becomes users/x.
        val profile = apiActor.profile!!.replace("$baseApiUrl/", "")

        return RosterActor(username, profile, clientSlug, publicId, role, avatar)
    }

    private fun makeNextPage(apiResponse: ApiResponse, clientSlug: String, service: Service, list: List<RosterActor>): Single<ItemsAndNextPageSingle<RosterActor>>? {
        // Stripping the base URL leaves a relative path, which Retrofit resolves against its own
        // base URL in getByUrl.
        val nextPageLinkHref = apiResponse._links?.next?.href?.replace("${baseApiUrl}/", "")

        // A missing or blank next link ends paging, signalled by a null next page.
        return if (nextPageLinkHref.isNullOrBlank()) {
            null
        } else {
            wrap(service.getByUrl(nextPageLinkHref!!), clientSlug, service, list)
        }
    }

    enum class Filter {
        ACTIVE, MODERATOR, BANNED, MUTED
    }

    private fun Filter.asRole(): String? {
        when (this) {
            Roster.Filter.ACTIVE -> {
                return null
            }
            Roster.Filter.MODERATOR -> {
                return "moderator"
            }
            Roster.Filter.BANNED -> {
                return "banned"
            }
            Roster.Filter.MUTED -> {
                return "muted"
            }
        }
    }

    internal interface Service {
        @GET("/api-chat/v2/rooms/{room}/roster")
        fun get(@Path("room") roomId: String): Single<ApiResponse>

        @GET("/api-chat/v2/rooms/{room}/roster-audit")
        fun get(@Path("room") roomId: String, @Query("role") role: String): Single<ApiResponse>

        @GET
        fun getByUrl(@Url url: String): Single<ApiResponse>
    }

    /* Json responses */

    internal class ApiResponse {
        var _embedded: ApiEmbedded? = null
        var _links: ApiLinks? = null

        internal class ApiEmbedded {
            var roster: List<ApiActor>? = null
        }

        internal class ApiLinks {
            var next: ApiLink? = null
        }

        internal class ApiLink {
            var href: String? = null
        }

        internal class ApiActor {
            var displayName: String? = null
            var role: String? = null
            var publicId: String? = null
            var username: String? = null
            var avatar: ApiAvatar? = null
            var profile: String? = null
        }

        internal class ApiAvatar {
            var href: String? = null
        }
    }
}
