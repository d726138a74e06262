/*
 * Fetches the Android version-info config as a string map and reduces it to VersionInfo.Data.
 */
package me.stream.model

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Named

import me.stream.data.util.RxHelper

import retrofit2.Retrofit
import retrofit2.http.GET

class VersionInfoImpl @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
): VersionInfo {

    /**
     * The flag is true only when the "sub-by-coins" value is exactly "true"; a missing key, "True"
     * or "1" all give false.
     */
    override fun get(): Single<VersionInfo.Data> =
        retrofit.create(Service::class.java)
            .get()
            .compose(rxHelper.mapSingle { map: Map<String, String> ->
                VersionInfo.Data(subByCoinsEnabled = map["sub-by-coins"] == "true")
            })

    interface Service {
        @GET("/api-config/v1/devices/android/version-info")
        fun get(): Single<Map<String, String>>
    }
}
