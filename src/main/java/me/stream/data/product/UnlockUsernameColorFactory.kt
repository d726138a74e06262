/*
 * Creates UnlockUsernameColor products and supplies the injected "retrofitDefault" Retrofit and
 * RxHelper. Callers pass only the user id, currency, cost and product id, and each get call
 * returns a new instance.
 */
package me.stream.data.product

import me.stream.data.profile.BalancesData
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Named

class UnlockUsernameColorFactory @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper)
{
    fun get(userPublicId: String,
            currency: BalancesData.Currency,
            cost: Int,
            productId: String) =
        UnlockUsernameColor(
            userPublicId = userPublicId,
            currency = currency,
            cost = cost,
            productId = productId,
            retrofit = retrofit,
            rxHelper = rxHelper)
}
