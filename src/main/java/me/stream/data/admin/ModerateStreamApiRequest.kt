/*
 * Sends moderation requests about a user's stream. Each public method builds a Retrofit Service
 * from the instance named RETROFIT_DEFAULT and issues one PUT to an endpoint keyed by the user's
 * public id. It then applies rxHelper.completable() to the resulting Completable. Kick and suspend
 * send a body map with a single "reason" entry, while unsuspend sends no body.
 */
package me.stream.data.admin

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.Constants.Companion.RETROFIT_DEFAULT
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

class ModerateStreamApiRequest @Inject constructor(
    @Named(RETROFIT_DEFAULT)
    private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {
    /**
     * A null reason is sent as an empty string, so the body always carries the "reason" key.
     */
    fun kick(userPublicId: String, reason: String?): Completable {
        return retrofit.create(Service::class.java)
            .kick(userPublicId, mapOf("reason" to (reason ?: "")))
            .compose(rxHelper.completable())
    }

    fun suspend(userPublicId: String, reason: String?): Completable {
        return retrofit.create(Service::class.java)
            .suspend(userPublicId, mapOf("reason" to (reason ?: "")))
            .compose(rxHelper.completable())
    }

    fun unsuspend(userPublicId: String): Completable {
        return retrofit.create(Service::class.java)
            .unsuspend(userPublicId)
            .compose(rxHelper.completable())
    }

    interface Service {
        @PUT("/api-moderate/v1/kickstream/user/{userPublicId}")
        fun kick(
            @Path("userPublicId") userPublicId: String,
            @Body map: Map<String, String>
        ): Completable

        @PUT("/api-moderate/v1/banstream/user/{userPublicId}")
        fun suspend(
            @Path("userPublicId") userPublicId: String,
            @Body map: Map<String, String>
        ): Completable

        @PUT("/api-moderate/v1/unbanstream/user/{userPublicId}")
        fun unsuspend(
            @Path("userPublicId") userPublicId: String
        ): Completable
    }
}
