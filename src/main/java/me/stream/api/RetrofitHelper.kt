package me.stream.api

import retrofit2.Retrofit

interface RetrofitHelper {

    val retrofit: Retrofit

    val retrofitNoFollowRedirects: Retrofit

    val retrofitNoLogBody: Retrofit

    val retrofitLargeNoLogBody: Retrofit

    val retrofitSendReferralClickId: Retrofit

    val retrofitCOOKIE_HACK: Retrofit

    /**
     * Takes its base URL per call instead of a shared one.
     */
    fun getRetrofitNoAuth(overrideBaseUrl: String): Retrofit

}
