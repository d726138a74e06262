/*
 * Fetches a user's stream start time from the API and turns its ISO 8601 UTC string into a Date
 * with the formatter that this class keeps. A null or blank value fails the Single with
 * ApiRequestException.
 */
package me.stream.data.profile

import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.exception.ApiRequestException
import me.stream.data.util.RxHelper
import me.stream.data.util.TimeUtil
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

class StreamStartTime @Inject constructor(
        @Named("retrofitDefault") private val retrofit: Retrofit,
        private val rxHelper: RxHelper) {
    interface Service {
        @GET("/api-user/v1/{userPublicId}/stream-start-time")
        fun get(
                @Path("userPublicId") userPublicId: String
        ): Single<Api>
    }

    /**
     * TimeUtil.getISO8601SDF() makes a new formatter, which apply sets to UTC; this class keeps it.
     */
    private val simpleDateFormat: SimpleDateFormat = TimeUtil.getISO8601SDF().apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun get(userPublicId: String): Single<Date> = retrofit.create(Service::class.java)
            .get(userPublicId)
            .compose(rxHelper.mapSingle {
                it.streamStartTime?.takeIf(String::isNotBlank)?.let {
                    // Strip the bogus fractions so the dateformat decoder can parse it.
                    val streamStartTimeISO8601Normalized = it.replaceFirst("\\.[0-9]*Z$".toRegex(), "Z")
                    simpleDateFormat.parse(streamStartTimeISO8601Normalized)
                }

                ?: throw ApiRequestException("streamStartTime blank")
            })

    class Api {
        var streamStartTime: String? = null
    }
}
