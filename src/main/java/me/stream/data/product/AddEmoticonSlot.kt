/*
 * Models one purchase of an extra emoticon slot of a given type, paid in the given currency.
 * Calling purchase() creates the Retrofit Service, sends the PUT, and passes the result through
 * the RxHelper completable transformer. Any failure comes back as a ProductException that carries
 * this product.
 */
package me.stream.data.product

import io.reactivex.Completable
import me.stream.data.product.ProductException.Type.SERVER_FAILURE_DURING_TRANSACTION
import me.stream.data.profile.BalancesData
import me.stream.data.util.RxHelper
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

class AddEmoticonSlot(
    val userPublicId: String,
    val currency: BalancesData.Currency,
    val cost: Int,
    val type: String,
    private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) : Product {
    interface Service {
        @PUT("/api-emoticon/v1/users/{userPublicId}/purchase/{currency}/slot/{type}")
        fun buySlot(
            @Path("userPublicId") userPublicId: String,
            @Path("currency") currency: String,
            @Path("type") type: String,
            @Body ignore: Any
        ): Completable
    }

    override fun cost() = cost
    override fun currency() = currency
    /**
     * Built from the type and the currency's string form, so the same slot type bought in two
     * currencies gives two distinct identifiers.
     */
    override fun uniqueIdentifier() = "$type/$currency"
    /**
     * SPARKLES is sent as the "coins" path segment and every other currency as "points". The
     * request body is an empty Any object. The Service is created again on each call.
     */
    override fun purchase() =
        retrofit.create(Service::class.java).buySlot(
            userPublicId, if (currency == BalancesData.Currency.SPARKLES) "coins" else "points", type, Any()
        ).compose(rxHelper.completable()).onErrorResumeNext { Completable.error(ProductException(SERVER_FAILURE_DURING_TRANSACTION, this, it)) }!!
}
