/*
 * Sends a reset token and a new password as a form-encoded PUT and reports the outcome as a
 * Single. The Completable passes through rxHelper.completable(), and failures are logged and still
 * propagated.
 */
package me.stream.data.profile

import io.reactivex.Completable
import io.reactivex.Single
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.PUT
import javax.inject.Inject
import javax.inject.Named

class ResetPasswordApiRequest @Inject constructor(
    @param:Named("retrofitDefault")
    private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {

    private val logger = LoggerFactory.getLogger(javaClass)

    /**
     * On success the Completable is mapped to an empty map, so callers receive a Single with no
     * entries.
     */
    fun run(token: String, password: String): Single<Map<String, String>> {
        val apiService = retrofit.create(Service::class.java)

        return apiService.send(token, password)
            .compose(rxHelper.completable())
            .doOnError { e ->
                logger.error("failed to send new password: {}", e.message, e)
            }
            .toSingle { emptyMap() }
    }

    interface Service {

        @FormUrlEncoded
        @PUT("/api-auth/v1/reset-password")
        fun send(
            @Field("token") token: String,
            @Field("password") password: String
        ): Completable

    }

}
