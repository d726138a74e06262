/*
 * Keeps the injected Retrofit and RxHelper and builds Gift products from an amount and two user
 * ids.
 */
package me.stream.data.product

import javax.inject.Inject
import javax.inject.Named
import me.stream.data.util.RxHelper
import retrofit2.Retrofit

class GiftFactory @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {
    fun get(
        amount: Int,
        myUserPublicId: String,
        targetUserPublicId: String
    ) = Gift(
        amount, myUserPublicId, targetUserPublicId, retrofit, rxHelper
    )
}
