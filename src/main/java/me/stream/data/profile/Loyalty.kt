/*
 * Asks the loyalty endpoint whether one user is a supporter of another. isSupporter creates the
 * Retrofit Service on each call, reduces the response to its supporter flag through
 * rxHelper.mapSingle, and logs a failure before passing the error on.
 */
package me.stream.data.profile

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

class Loyalty @Inject constructor(
        @Named("retrofitDefault")
        private val retrofit: Retrofit,
        private val rxHelper: RxHelper
) {

    interface Service {
        @GET("/api-seer/v2/feature/loyalty/{theirUserPublicId}/{myUserPublicId}")
        fun get(@Path("myUserPublicId")
                myUserPublicId: String, @Path("theirUserPublicId")
                theirUserPublicId: String): Single<Api>
    }

    private val logger = LoggerFactory.getLogger(Loyalty::class.java)

    fun isSupporter(myUserPublicId: String, theirUserPublicId: String): Single<Boolean> {
        return retrofit.create(Service::class.java).get(myUserPublicId, theirUserPublicId)
                .compose(rxHelper.mapSingle {  it.supporter ?: false })
                .doOnError { e -> logger.error("failed to get loyalty for pair {} {}: {}", myUserPublicId, theirUserPublicId, e.message, e) }
    }

    class Api {
        /**
         * A response with a missing or null supporter field is reported as false by isSupporter.
         */
        var supporter: Boolean? = false
    }
}
