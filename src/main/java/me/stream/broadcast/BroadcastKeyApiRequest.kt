/*
 * Fetches the broadcast key and URL for a user slug and converts the response into a BroadcastKey.
 * Failures are logged, and the error still reaches the subscriber.
 */
package me.stream.broadcast

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Named

import me.stream.data.util.RxHelper

import org.slf4j.LoggerFactory

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

class BroadcastKeyApiRequest @Inject constructor(@Named("retrofitDefault") private val retrofit: Retrofit, private val rxHelper: RxHelper) {
    private val logger = LoggerFactory.getLogger(BroadcastKeyApiRequest::class.java)

    /**
     * Both fields are nullable, so a value absent from the response reaches BroadcastKey as null.
     */
    class Api {
        val broadcastKey: String? = null
        val broadcastUrl: String? = null
    }

    /**
     * Creates the Retrofit service on every call; BroadcastKey takes the URL first and the key
     * second.
     */
    fun run(slug: String): Single<BroadcastKey> {
        return retrofit.create(BroadcastKeyApiRequest.Service::class.java)
                .key(slug)
                .compose(rxHelper.mapSingle { it: BroadcastKeyApiRequest.Api -> BroadcastKey(it.broadcastUrl, it.broadcastKey) })
                .doOnError { e -> logger.error("failed to get broadcast key: {}", e.message, e) }
    }

    interface Service {
        @GET("/api-live/v1/users/{user}/key")
        fun key(@Path("user") user: String): Single<BroadcastKeyApiRequest.Api>
    }
}
