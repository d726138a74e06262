/*
 * Sells a stream subscription paid in sparkles through two HTTP calls: a GET on the stream's
 * invoice URL must answer 302 with a location header, then a POST to that location completes it.
 * purchase chains the two calls, getRedirectUrl judges the first reply and parseCompleteResponse
 * judges the second. Failures surface as ProductException, typed by whether they arose before or
 * during the transaction.
 */
package me.stream.data.product

import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

import me.stream.data.exception.ApiRequestException
import me.stream.data.product.ProductException.Type.NON_SUFFICIENT_FUNDS
import me.stream.data.product.ProductException.Type.NO_PURCHASE_OPTION
import me.stream.data.product.ProductException.Type.SERVER_FAILURE_DURING_TRANSACTION
import me.stream.data.product.ProductException.Type.SERVER_FAILURE_PRE_TRANSACTION
import me.stream.data.profile.BalancesData
import me.stream.data.search.Stream
import me.stream.data.util.RxHelper
import me.stream.data.util.getBodyFromRetrofitResponse

import org.slf4j.LoggerFactory

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

class SubscribeToStream(private val stream: Stream,
                        private val retrofit: Retrofit,
                        private val baseApiUrl: String,
                        private val gson: Gson,
                        internal val rxHelper: RxHelper) : Product {

    private val logger = LoggerFactory.getLogger(SubscribeToStream::class.java)

    override fun cost(): Int {
        return stream.subscribeCoinCost
    }

    override fun currency(): BalancesData.Currency {
        return BalancesData.Currency.SPARKLES
    }

    override fun uniqueIdentifier(): String {
        return stream.publicId
    }

    /**
     * With no invoice URL this fails at once with NO_PURCHASE_OPTION and sends no request.
     * Otherwise any error from the GET or from getRedirectUrl that is not already a
     * ProductException becomes SERVER_FAILURE_PRE_TRANSACTION, so the POST stage never runs.
     */
    override fun purchase(): Completable {
        val service = retrofit.create(Service::class.java)
        val invoiceUrl = stream.subscribeCoinsUrl
        return when {
            invoiceUrl.isNullOrBlank() -> Completable.error(ProductException(NO_PURCHASE_OPTION, this))
            else -> service.getSubscribeByInvoiceUrl(getPathFromUrl(invoiceUrl!!))
                    .compose(rxHelper.mapSingle(getRedirectUrl))
                    .onErrorResumeNext { throwable ->
                        if (throwable is ProductException) Single.error<Single<String>>(throwable)
                        else Single.error(ProductException(SERVER_FAILURE_PRE_TRANSACTION, this, throwable))
                    }
                    .flatMapCompletable(completeSubscription(service))
        }
    }

    /**
     * Removes each occurrence of baseApiUrl plus a slash, so with baseApiUrl B the URL
     * B/invoices/7 becomes invoices/7, which Retrofit then resolves against its base URL; a URL
     * without that prefix passes through unchanged.
     */
    internal fun getPathFromUrl(url: String): String {
        return url.replace(baseApiUrl + "/", "")
    }

    // errors that are not already ProductExceptions are wrapped as SERVER_FAILURE_DURING_TRANSACTION
    private fun completeSubscription(service: Service): Function<Single<String>, Completable> = Function { redirectUrl ->
        redirectUrl
                .flatMap { loc -> service.completeSubscription(getPathFromUrl(loc), Any()) }
                .compose(rxHelper.mapSingle { response: Response<Any> -> response })
                .flatMapCompletable(parseCompleteResponse)
                .onErrorResumeNext { throwable ->
                    // rethrow shared type
                    when {
                        throwable is ProductException -> Completable.error(throwable)
                        // Unwraps a ProductException carried one level deep as a cause, so a type
                        // such as NON_SUFFICIENT_FUNDS from parseCompleteResponse reaches the
                        // caller unchanged.
                        throwable.cause is ProductException -> Completable.error(throwable.cause)
                        else -> Completable.error(ProductException(SERVER_FAILURE_DURING_TRANSACTION, this, throwable))
                    }
                }
    }

    /**
     * Only a 302 counts as success here, which requires a client that hands redirects back instead
     * of following them; any other code, even a 200, fails with that code in the message.
     */
    private val getRedirectUrl: (Response<Any>) -> Single<String> = { response ->
        when {
            response.code() == 302 -> {
                // OkHttp's toMultimap keys headers by lower-case name, so this matches a Location
                // header; only its first value is used.
                val locationHeader = response.headers().toMultimap()["location"]
                when {
                    locationHeader != null && locationHeader.isNotEmpty() && !locationHeader[0].isNullOrBlank() ->
                        Single.just(locationHeader[0])
                    else -> Single.error(ProductException(SERVER_FAILURE_PRE_TRANSACTION, this,
                            ApiRequestException("somehow got no location url")))
                }
            }
            else -> Single.error(ProductException(SERVER_FAILURE_PRE_TRANSACTION, this,
                    ApiRequestException("non-302 'success' response received: ${response.code()}")))
        }
    }

    /**
     * Any 2xx completes. A 400 body is parsed as ApiResponse and yields NON_SUFFICIENT_FUNDS if
     * any reason code is nonSufficientFunds, with a null reasons list counting as no match. Every
     * other case, such as a 400 with other reasons or a 500, yields an ApiRequestException that
     * completeSubscription wraps as SERVER_FAILURE_DURING_TRANSACTION.
     */
    internal val parseCompleteResponse: (Response<Any>) -> Completable = { response ->
        when (response.code()) {
            in 200..299 -> Completable.complete()
            400 -> {
                val body = getBodyFromRetrofitResponse(response, true, logger)
                val reasons = gson.fromJson(body, ApiResponse::class.java).reasons
                when {
                    reasons?.any { reason -> "nonSufficientFunds" == reason.code } ?: false ->
                            Completable.error(ProductException(NON_SUFFICIENT_FUNDS, this))
                    else -> Completable.error(ApiRequestException("got an unexpected error: $body"))
                }
            }
            else -> Completable.error(ApiRequestException("got an unexpected non-400 error: ${response.code()}"))
        }
    }

    interface Service {
        @GET
        fun getSubscribeByInvoiceUrl(@Url url: String) : Single<Response<Any>>
        @POST
        fun completeSubscription(@Url url: String, @Body ignore: Any) : Single<Response<Any>>
    }

    class ApiResponse {
        var reasons: List<ApiReason>? = null
        class ApiReason {
            var code: String? = null
            var message: String? = null
        }
    }
}
