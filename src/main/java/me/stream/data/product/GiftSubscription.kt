/*
 * Buys a subscription to a stream's channel as a gift for another user, paid in SPARKLES. Its
 * price and identifier come from the Stream it was built with. Calling purchase() sends a GET to
 * the subscription gift endpoint and names the payment gateway as a query parameter. It then
 * applies the RxHelper transformer, wraps failures in a ProductException and logs them.
 */
package me.stream.data.product

import io.reactivex.Completable
import me.stream.data.product.ProductException.Type.SERVER_FAILURE_DURING_TRANSACTION
import me.stream.data.profile.BalancesData
import me.stream.data.search.Stream
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

class GiftSubscription(
    private val stream: Stream,
    private val gifteeUserPublicId: String,
    private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) : Product {
    private val logger = LoggerFactory.getLogger(GiftSubscription::class.java)

    interface Service {
        // The request is a GET with no body, and the purchase details travel only in the path and
        // query.
        @GET("/api-subscribe/v1/users/{channelUserPublicId}/gift/{gifteeUserPublicId}")
        fun gift(
            @Path("channelUserPublicId") channelUserPublicId: String,
            @Path("gifteeUserPublicId") gifteeUserPublicId: String,
            @Query("paymentGateway") paymentGateway: String
        ): Completable
    }

    /**
     * Read from the stream each time it is called, so the value is the one on the Stream object at
     * that moment.
     */
    override fun cost() = stream.subscribeCoinCost
    override fun currency() = BalancesData.Currency.SPARKLES
    override fun uniqueIdentifier() = stream.publicId
    override fun purchase(): Completable =
        retrofit.create(Service::class.java).gift(stream.userPublicId, gifteeUserPublicId, "smcoins")
            .compose(rxHelper.completable())
            .onErrorResumeNext { Completable.error(ProductException(SERVER_FAILURE_DURING_TRANSACTION, this, it)) }
            .doOnError { logger.error("gift failed", it) }!!
}
