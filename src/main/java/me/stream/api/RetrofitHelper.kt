/*
 * Declares accessors for differently configured Retrofit instances, one of which takes a base URL
 * to use instead.
 */
package me.stream.api

import retrofit2.Retrofit

interface RetrofitHelper {

    fun getRetrofit(): Retrofit

    fun getRetrofitNoFollowRedirects(): Retrofit

    fun getRetrofitNoLogBody(): Retrofit

    fun getRetrofitLargeNoLogBody(): Retrofit

    fun getRetrofitSendReferralClickId(): Retrofit

    fun getRetrofitCOOKIE_HACK(): Retrofit

    fun getRetrofitNoAuth(overrideBaseUrl: String): Retrofit

}
