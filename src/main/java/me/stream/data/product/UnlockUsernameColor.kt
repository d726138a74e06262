/*
 * Buys a username color for a user by POSTing to a chat purchase endpoint, and reports the
 * purchase's cost, currency and product id through Product. purchase creates the Retrofit Service
 * on each call and passes the request through rxHelper.completable(). It then maps failures to
 * ProductException types and logs every error that reaches the end of the chain.
 */
package me.stream.data.product

import io.reactivex.Completable
import me.stream.data.exception.ApiRequestException
import me.stream.data.profile.BalancesData
import me.stream.data.util.RxHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

class UnlockUsernameColor(
    val userPublicId: String,
    val currency: BalancesData.Currency,
    val cost: Int,
    val productId: String,
    private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) : Product {
    private val logger: Logger = LoggerFactory.getLogger(UnlockUsernameColor::class.java)

    class ApiResponse {
        var reasons: List<ApiReason>? = null

        class ApiReason {
            var message: String? = null
            var code: String? = null
        }
    }

    interface Service {
        /**
         * Both path segments come from the constructor values, and purchase sends a bare Any() as
         * the body.
         */
        @POST("/api-chat/v1/user/{userPublicId}/purchase/color/{productId}")
        fun unlock(@Path("userPublicId") userPublicId: String,
                   @Path("productId") productId: String,
                   @Body ignore: Any): Completable
    }

    override fun purchase(): Completable =
        retrofit.create(Service::class.java).unlock(userPublicId, productId, Any())
            .compose(rxHelper.completable())
            .onErrorResumeNext { originalThrowable ->
                if (originalThrowable is ApiRequestException) {
                    // A 400 is read as a refusal that carries reasons, so the reason codes are
                    // scanned for nonSufficientFunds.
                    if (originalThrowable.httpResponseCode == 400) {
                        val e = originalThrowable
                        val hasNonSufficientFunds = e.reasons.any { it.code == "nonSufficientFunds" }

                        // For example, reasons with codes [nonSufficientFunds] give
                        // NON_SUFFICIENT_FUNDS. Any other 400 becomes a plain ApiRequestException
                        // listing the reasons, not a ProductException.
                        if (hasNonSufficientFunds) {
                            Completable.error(ProductException(
                                type = ProductException.Type.NON_SUFFICIENT_FUNDS,
                                product = this
                            ))
                        } else {
                            Completable.error(ApiRequestException("got an unexpected error: " + e.reasons))
                        }
                    } else {
                        // A non-400 API failure is wrapped as SERVER_FAILURE_DURING_TRANSACTION,
                        // and the original is kept as its cause.
                        Completable.error(ProductException(
                            type = ProductException.Type.SERVER_FAILURE_DURING_TRANSACTION,
                            product = this,
                            t = originalThrowable
                        ))
                    }
                } else {
                    // Errors that are not ApiRequestException also map to
                    // SERVER_FAILURE_DURING_TRANSACTION.
                    Completable.error(ProductException(
                        type = ProductException.Type.SERVER_FAILURE_DURING_TRANSACTION,
                        product = this,
                        t = originalThrowable
                    ))
                }
            }
            .doOnError { e -> logger.error("unlock request failed", e)  }

    override fun cost(): Int = cost

    override fun currency(): BalancesData.Currency = currency

    override fun uniqueIdentifier(): String = productId
}
