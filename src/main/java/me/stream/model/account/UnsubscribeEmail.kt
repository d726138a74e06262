/*
 * Unsubscribes an email address, identified by a hash, by sending a PUT through Retrofit and
 * logging any failure.
 */
package me.stream.model.account

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

class UnsubscribeEmail @Inject constructor(
        @Named("retrofitDefault") private val retrofit: Retrofit,
        private val rxHelper: RxHelper
) {

    private val logger = LoggerFactory.getLogger(UnsubscribeEmail::class.java)

    /**
     * A new empty Any is sent as the body, so the hash in the path is the only data; logged errors
     * still reach the subscriber.
     */
    fun unsubscribe(hash: String): Completable = retrofit.create(Service::class.java).unsubscribe(hash, Any())
            .compose(rxHelper.completable())
            .doOnError { logger.error("got error putting unsubscribe, hash {}: {}", hash, it.message, it)}


    interface Service {
        @PUT("/api-user/v1/unsubscribe/{hash}")
        fun unsubscribe(@Path("hash") hash: String, @Body ignored: Any): Completable
    }
}
