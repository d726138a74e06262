/*
 * Fetches a paged leaderboard through Retrofit and turns each page into LeaderboardUser items.
 * list strips the base API URL so the request path is relative, then wrap maps each response. It
 * appends that page's usable entries to those from earlier pages and, when the response has a next
 * link, builds a Single for that page by calling wrap again. Each result therefore holds every
 * entry gathered so far plus an optional Single for the next page, which is only requested when
 * someone subscribes to it.
 */
package me.stream.data.contest

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.max
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.common.Link
import me.stream.data.search.User
import me.stream.data.search.raw.ChannelV2
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

class Leaderboard @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper,
    @Named("baseApiUrl") private val baseApiUrl: String
) {
    /**
     * A new Service proxy is made on every call. With baseApiUrl B, the URL B/x/y is requested as
     * x/y.
     */
    fun list(leaderboardUrl: String): Single<ItemsAndNextPageSingle<LeaderboardUser>> {
        val service = retrofit.create(Service::class.java)

        return wrap(
            service,
            service.list(
                leaderboardUrl
                    .replace("$baseApiUrl/", "")
            )
        )
    }

    /**
     * list carries the entries from earlier pages, so each emitted list is the running total, not
     * a single page.
     */
    private fun wrap(
        service: Service,
        api: Single<Api>,
        list: List<LeaderboardUser> = emptyList()
    ): Single<ItemsAndNextPageSingle<LeaderboardUser>> {
        return api.compose(
            rxHelper.mapSingle { apiResult ->
                val newList = list + apiResult.leaderboard.mapNotNull {
                    makeUser(it, baseApiUrl)
                }

                // No _links, next or href ends paging: nextPage stays null.
                val nextPage = apiResult._links
                    ?.next
                    ?.href
                    ?.replace("$baseApiUrl/", "")
                    ?.let {
                        // The recursion only builds a Single here; the next page is not fetched
                        // until that Single is subscribed.
                        wrap(service, service.list(it), newList)
                    }

                ItemsAndNextPageSingle(newList, nextPage)
            }
        )
    }

    interface Service {
        @GET
        fun list(@Url url: String): Single<Api>
    }

    /**
     * Gson-style mutable fields whose defaults cover fields missing from the response.
     */
    class Api {
        var leaderboard: List<ApiLeaderboardUser> = emptyList()
        var _links: Links? = null
    }

    class Links {
        var next: Link? = null
    }

    class ApiLeaderboardUser {
        var channel: ChannelV2? = null
        var rank: ApiRank? = null
    }

    class ApiRank {
        var rank: Int = 0
        var points: Long = 0
        var pointsNeededForNextRank: Long = 0
        var minutesWatched: Long = 0
        var minutesNeededForNextRank: Long = 0
    }

    companion object {
        /**
         * Returns null when channel or rank is missing, so mapNotNull drops that entry.
         */
        private fun makeUser(
            apiLeaderboardUser: ApiLeaderboardUser,
            baseApiUrl: String
        ): LeaderboardUser? {
            return apiLeaderboardUser.channel
                ?.let { channel ->
                    apiLeaderboardUser.rank?.let { rank ->
                        LeaderboardUser(
                            user = User.createFromApi(channel, baseApiUrl),
                            rank = rank.rank,
                            pointsToNextRank = max(
                                rank.minutesNeededForNextRank,
                                rank.pointsNeededForNextRank
                            ),
                            points = max(
                                rank.minutesWatched,
                                rank.points
                            )
                        )
                    }
                }
        }
    }
}
