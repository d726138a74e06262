/*
 * Requests a user's data by slug and returns the message text from the response. The result goes
 * through rxHelper.mapSingle, which maps a missing message to an empty string and is also given
 * the codes 404, 401 and 400. Errors are logged unless they are HTTP 400.
 */
package me.stream.data.profile

import io.reactivex.Single
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import javax.inject.Inject
import javax.inject.Named

class RequestData @Inject constructor(
    @param:Named("retrofitDefault")
    private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {

    private val logger = LoggerFactory.getLogger(javaClass)

    fun request(userSlug: String): Single<String> {
        val apiService = retrofit.create(Service::class.java)

        return apiService.request(userSlug)
            .compose(
                rxHelper.mapSingle({ apiResponse ->
                    apiResponse.message ?: ""
                }, 404, 401, 400)
            )
            .doOnError { e ->
                if (!e.isHttpExceptionCode(400)) {
                    logger.error("got error requesting data: {}", e.message, e)
                }
            }
    }

    interface Service {

        @GET("/api-user/v1/{userSlug}/mydata")
        fun request(
            @Path(value = "userSlug")
            userSlug: String
        ): Single<ApiResponse>

    }

    class ApiResponse {
        var message: String? = null
    }

}
