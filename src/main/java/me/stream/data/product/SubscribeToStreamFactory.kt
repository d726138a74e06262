/*
 * Creates a SubscribeToStream for a given stream from the injected Retrofit, base API URL, Gson
 * and RxHelper. The Retrofit passed in must return 302 responses instead of following them,
 * because SubscribeToStream reads the redirect location itself.
 */
package me.stream.data.product

import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Named

import me.stream.data.search.Stream
import me.stream.data.util.RxHelper

import retrofit2.Retrofit

class SubscribeToStreamFactory @Inject constructor(@Named("retrofitNoFollowRedirect") private val retrofit: Retrofit,
                                                   @Named("baseApiUrl") private val baseApiUrl: String,
                                                   private val gson: Gson,
                                                   private val rxHelper: RxHelper) {

    fun get(stream: Stream): SubscribeToStream {
        return SubscribeToStream(stream, retrofit, baseApiUrl, gson, rxHelper)
    }
}
