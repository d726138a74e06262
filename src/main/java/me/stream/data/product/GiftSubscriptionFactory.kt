/*
 * Builds a GiftSubscription for a given stream and giftee public id, handing each one the injected
 * default-named Retrofit instance and the shared RxHelper.
 */
package me.stream.data.product

import javax.inject.Inject
import javax.inject.Named

import me.stream.data.search.Stream
import me.stream.data.util.RxHelper

import retrofit2.Retrofit

class GiftSubscriptionFactory @Inject constructor(@Named("retrofitDefault") private val retrofit: Retrofit,
                                                  private val rxHelper: RxHelper) {

    fun get(stream: Stream, gifteeUserPublicId: String): GiftSubscription {
        return GiftSubscription(stream, gifteeUserPublicId, retrofit, rxHelper)
    }
}
