/*
 * Fetches badges over HTTP through Retrofit, either for a whole room or for one user in a room,
 * and reduces each reply to a map from badge type to href. Both methods build a Service proxy,
 * turn the raw map of ApiBadge through rxHelper.mapSingle, and log any error while still passing
 * it to the subscriber. The reply's keys are dropped and only its values count.
 */
package me.stream.chat.message

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.util.RxHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

class Badge @Inject constructor(
    @param:Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {
    private val logger: Logger = LoggerFactory.getLogger(Badge::class.java)

    /**
     * Badges missing a type or href are skipped; with duplicate types, toMap keeps the last, so
     * two "vip" badges yield one entry with the later href.
     */
    fun getBadges(roomId: String): Single<Map<String, String>> {
        return retrofit.create(Service::class.java).getBadges(roomId)
            .compose(rxHelper.mapSingle { apiBadges: Map<String, ApiBadge> ->
                return@mapSingle apiBadges.values
                    .filter { b: ApiBadge -> b.badgeType != null && b.href != null }
                    .map { b: ApiBadge -> Pair(b.badgeType!!, b.href!!) }
                    .toMap()
            })
            .doOnError { e: Throwable -> logger.error("no badges {}", roomId, e) }
    }

    /**
     * Same filtering and duplicate rule as getBadges, for one user.
     */
    fun getBadgesForSpecificUser(roomId: String, userPublicId: String): Single<Map<String, String>> {
        return retrofit.create(Service::class.java).getBadgesForSpecificUser(roomId, userPublicId)
            .compose(rxHelper.mapSingle { apiBadges: Map<String, ApiBadge> ->
                return@mapSingle apiBadges.values
                    .filter { b: ApiBadge -> b.badgeType != null && b.href != null }
                    .map { b: ApiBadge -> Pair(b.badgeType!!, b.href!!) }
                    .toMap()
            })
            .doOnError { e: Throwable -> logger.error("no badges for specific user {} {}", roomId, userPublicId, e) }
    }

    interface Service {
        @GET("/api-badge/v1/rooms/{roomId}")
        fun getBadges(@Path("roomId") roomId: String): Single<Map<String, ApiBadge>>

        @GET("/api-badge/v1/rooms/{roomId}/user/{userPublicId}")
        fun getBadgesForSpecificUser(@Path("roomId") roomId: String, @Path("userPublicId") userPublicId: String): Single<Map<String, ApiBadge>>
    }

    /**
     * Both fields are nullable because a reply may omit them.
     */
    class ApiBadge {
        var href: String? = null
        var badgeType: String? = null
    }
}
