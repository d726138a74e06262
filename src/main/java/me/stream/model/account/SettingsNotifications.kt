/*
 * Reads and replaces a user's notification preferences through a REST endpoint keyed by the user
 * slug. Both calls build a Retrofit proxy for Service, apply an RxHelper transformer, and log
 * failures before passing them on, so callers still receive the error.
 */
package me.stream.model.account

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

class SettingsNotifications @Inject constructor(
        @Named("retrofitDefault") private val retrofit: Retrofit,
        private val rxHelper: RxHelper
) {

    private val logger = LoggerFactory.getLogger(SettingsNotifications::class.java)

    /**
     * Nothing is cached: each call creates a fresh proxy and sends a new GET when subscribed.
     */
    fun get(userSlug: String): Single<Data>
            = retrofit.create(Service::class.java).get(userSlug)
                .compose(rxHelper.mapSingle { it })
                .doOnError { logger.error("failed to get current settings: {}", it.message, it) }

    fun put(userSlug: String, data: Data): Completable
            = retrofit.create(Service::class.java).put(userSlug, data).compose(rxHelper.completable())
                .doOnError { logger.error("failed to put new settings: {}", it.message, it) }

    interface Service {
        @GET("/api-user/v1/{userSlug}/notify-preferences")
        fun get(@Path("userSlug") userSlug: String): Single<Data>

        @PUT("/api-user/v1/{userSlug}/notify-preferences")
        fun put(@Path("userSlug") userSlug: String, @Body data: Data): Completable
    }

    /**
     * The same type is parsed from the GET response and sent as the PUT body.
     */
    data class Data(var streamsEmail: Boolean, var atChatFollowOnly: Boolean)

}
