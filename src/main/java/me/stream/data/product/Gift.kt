/*
 * Sends a gift of SPARKLES from one user to another. Its cost is the gift amount. Calling
 * purchase() builds the payload from the amount, the target id and the current note. It then POSTs
 * the payload through Retrofit and applies the RxHelper transformer. Failures are wrapped in a
 * ProductException and logged.
 */
package me.stream.data.product

import io.reactivex.Completable
import me.stream.data.product.ProductException.Type.SERVER_FAILURE_DURING_TRANSACTION
import me.stream.data.profile.BalancesData
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

class Gift(
    private val amount: Int,
    private val myUserPublicId: String,
    private val targetUserPublicId: String,
    private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) : Product {
    private val logger = LoggerFactory.getLogger(Gift::class.java)

    interface Service {
        @POST("/api-products/v1/users/{myUserPublicId}/gift")
        fun give(
            @Path("myUserPublicId") myUserPublicId: String,
            @Body payload: Payload
        ): Completable
    }

    /**
     * The amount is sent as a string, for example 50 becomes "50", and the recipient sits inside
     * the nested data object.
     */
    data class Payload(val amount: String, val data: PayloadData, val note: String)
    data class PayloadData(val userPublicId: String)

    /**
     * This is mutable and read only when purchase() builds the payload, so it must be set before
     * that call; an unset note is sent as an empty string.
     */
    var note = ""
    override fun cost() = amount
    override fun currency() = BalancesData.Currency.SPARKLES
    /**
     * Amount, sender and recipient joined with "|", for example 10, a and b give "10|a|b".
     */
    override fun uniqueIdentifier() = "$amount|$myUserPublicId|$targetUserPublicId"
    override fun purchase() =
        retrofit.create(Service::class.java)
            .give(myUserPublicId, Payload(amount.toString(), PayloadData(targetUserPublicId), note))
            .compose(rxHelper.completable())
            .onErrorResumeNext{ Completable.error(ProductException(SERVER_FAILURE_DURING_TRANSACTION, this, it)) }
            .doOnError { logger.error("failed to give gift", it) }!!
}
