/*
 * Models paying to unlock, or reset, a single emoticon by its id. Calling purchase() first checks
 * that the user id and emoticon id are both non-blank. If they are, it sends a PUT through a
 * Service created by Retrofit, applies the RxHelper transformer, and wraps any error in a
 * ProductException. If not, it logs the problem and returns a failed Completable without making
 * any request.
 */
package me.stream.data.product

import io.reactivex.Completable
import me.stream.data.product.ProductException.Type.SERVER_FAILURE_DURING_TRANSACTION
import me.stream.data.profile.BalancesData
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

class EmoticonReset(
    val userPublicId: String,
    val currency: BalancesData.Currency,
    val cost: Int,
    val emoticonId: String,
    private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) : Product {
    private val logger = LoggerFactory.getLogger(EmoticonReset::class.java)

    interface Service {
        // Same currency path scheme as the slot purchase, but it targets the unlock segment for
        // one emoticon.
        @PUT("/api-emoticon/v1/users/{userPublicId}/purchase/{currency}/unlock/{emoticonId}")
        fun reset(
            @Path("userPublicId") userPublicId: String,
            @Path("currency") currency: String,
            @Path("emoticonId") emoticonId: String,
            @Body ignore: Any
        ): Completable
    }

    override fun cost() = cost
    override fun currency() = currency
    /**
     * Only the emoticon id is used, so the currency and cost do not make two resets distinct.
     */
    override fun uniqueIdentifier() = emoticonId
    override fun purchase() =
        if (userPublicId.isNotBlank() && emoticonId.isNotBlank()) {
            retrofit.create(Service::class.java).reset(
                userPublicId, if (currency == BalancesData.Currency.SPARKLES) "coins" else "points", emoticonId, Any()
            ).compose(rxHelper.completable())
                .onErrorResumeNext { Completable.error(ProductException(SERVER_FAILURE_DURING_TRANSACTION, this, it)) }!!
        } else {
            // The message lists all four values, including any blank ones, so the log shows which
            // one was missing.
            val error = "missing one of $userPublicId, $currency, $cost, $emoticonId"
            logger.error(error)
            // This error is not wrapped in a ProductException, so callers see a different
            // exception type here than for a server failure.
            Completable.error(IllegalStateException(error))
        }
}
