/*
 * Injects the "retrofitDefault" Retrofit and the RxHelper once, then builds AddEmoticonSlot
 * products from per-purchase values.
 */
package me.stream.data.product

import javax.inject.Inject
import javax.inject.Named
import me.stream.data.profile.BalancesData
import me.stream.data.util.RxHelper
import retrofit2.Retrofit

class AddEmoticonSlotFactory @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {
    /**
     * Returns a new instance on each call; nothing is cached or shared between calls.
     */
    fun get(
        userPublicId: String,
        currency: BalancesData.Currency,
        cost: Int,
        type: String
    ) = AddEmoticonSlot(
        userPublicId, currency, cost, type, retrofit, rxHelper
    )
}
