/*
 * Sells coin packs through Google Play in-app billing, backed by a REST product API. A purchase
 * asks the API for an invoice id, sends it to billing as the developer payload, then consumes the
 * resulting purchase and posts it to the server for validation. Unconsumed purchases are listed
 * page by page with their server status, and repair() finishes one of them the same way. The
 * RxJava 1 observables from ReactiveBilling are relayed into RxJava 2 through subjects, and each
 * billing subscription is unsubscribed once its RxJava 2 chain terminates. Nearly every failure is
 * turned into a SparkleBlockException whose type names the failing step.
 */
package me.stream.model.store

import android.os.Bundle

import com.github.lukaspili.reactivebilling.ReactiveBilling
import com.github.lukaspili.reactivebilling.model.Purchase
import com.github.lukaspili.reactivebilling.model.PurchaseType
import com.github.lukaspili.reactivebilling.response.GetPurchasesResponse
import com.github.lukaspili.reactivebilling.response.PurchaseResponse
import com.github.lukaspili.reactivebilling.response.Response
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject

import java.io.IOException
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject
import javax.inject.Named

import me.stream.android.ApplicationScope
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.util.RxHelper
import me.stream.log.ErrorReporter
import me.stream.util.StringUtil
import me.stream.util.isRunningOnAnEmulator

import org.slf4j.LoggerFactory

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable
import rx.Scheduler

/**
 * A new Service is created from the injected Retrofit on each call. The two named RxJava 1
 * schedulers are used only by isPurchasingAvailable. appPackageName is sent in every validation
 * body.
 */
@Suppress("MemberVisibilityCanBePrivate", "NestedLambdaShadowedImplicitParameter")
class SparkleBlock @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    @Named(COMP_SCHEDULER) private val compScheduler: Scheduler,
    @Named(IBS_SCHEDULER) @ApplicationScope private val ibsScheduler: Scheduler,
    private val errorReporter: ErrorReporter,
    private val reactiveBilling: ReactiveBilling,
    private val gson: Gson,
    @Named("appPackageName") private val appPackageName: String,
    internal val rxHelper: RxHelper
) {
    private val logger = LoggerFactory.getLogger(SparkleBlock::class.java)

    /**
     * Retrofit endpoints of the product API. They return RxJava 2 Single and Completable, so the
     * injected Retrofit must carry a matching call adapter.
     */
    interface Service {
        @GET("/api-products/v1/store/android")
        fun blocksAvailableForPurchase(): Single<List<BlockApiResponse>>

        // productKey goes into the path. The gateway query is always GATEWAY, as purchase() passes
        // it.
        @GET("/api-products/v1/coins/{productKey}")
        fun getInvoice(@Path("productKey") productKey: String, @Query("paymentGateway") gateway: String): Single<InvoiceApiResponse>

        @POST("/api-products/v1/validate/android/purchase")
        fun postSuccess(@Body body: PostSuccessBody): Completable

        // Called from repair() and from wrap(). In wrap, filterAndLog has already dropped entries
        // with a blank invoice id, so this call always gets a non-blank one there.
        @GET("/api-products/v1/android/invoices/{invoiceId}/status")
        fun getInvoiceStatus(
            @Path("invoiceId") invoiceId: String,
            @Query("purchaseToken") purchaseToken: String,
            @Query("packageName") packageName: String,
            @Query("productCode") productCode: String
        ): Single<InvoiceStatusApiResponse>
    }

    /**
     * makePostSuccessBody is the only place these bodies are built. transactionId is the billing
     * orderId and productCode is the billing productId.
     */
    data class PostSuccessBody(
        val packageName: String,
        val purchaseToken: String,
        val invoiceId: String,
        val transactionId: String,
        val productCode: String
    )

    /**
     * JSON shape of the developer payload, for example {"invoiceId":"inv1"}. makeDeveloperPayload
     * writes it and developerPayloadToInvoiceId reads it back.
     */
    class DeveloperPayload {
        @SerializedName("invoiceId")
        var invoiceId: String? = null
    }

    /**
     * Fields are nullable because Gson fills them from JSON. blocksAvailableForPurchase needs
     * code, description, imageHref and cost to be present. quantity stays 0 when absent.
     */
    class BlockApiResponse {
        @SerializedName("code")
        var code: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("imageHref")
        var imageHref: String? = null

        @SerializedName("quantity")
        var quantity: Int = 0

        /**
         * Kept as text and parsed with BigDecimal, so "0.99" becomes an exact decimal before
         * Swearjar.fromDollars.
         */
        @SerializedName("cost")
        var cost: String? = null
    }

    class InvoiceApiResponse {
        @SerializedName("invoiceId")
        var invoiceId: String? = null
    }

    /**
     * The field defaults apply when the JSON omits a key. An explicit null status still reaches
     * statusStringToStatus, which maps it to UNKNOWN.
     */
    class InvoiceStatusApiResponse {
        @SerializedName("status")
        var status: String? = "unknown"

        @SerializedName("currentUser")
        var currentUser: Boolean = false
    }

    /**
     * Runs two chains that meet in out. The billing purchase-flow listener is subscribed first,
     * and only then does the invoice chain call startPurchase. The listener chain parses, consumes
     * and validates the purchase, then completes out. Errors from either chain reach out only
     * while someone is subscribed to the returned Completable.
     */
    fun purchase(sparkleBlockData: SparkleBlockData): Completable {
        val service = retrofit.create(Service::class.java)
        // Gets the validated body followed by completion. Because the return value is
        // ignoreElements, only completion or an error is visible to the caller.
        val out = BehaviorSubject.create<Any>()

        // Both start as already-disposed placeholders, so doAfterTerminate below can dispose them
        // even if the flow ends before the real disposables are assigned.
        var purchaseFlowDisposable: Disposable = Disposables.disposed()
        var getInvoiceDisposable: Disposable = Disposables.disposed()

        // relays the (rx1) billing purchase flow into rx2
        val purchaseFlowSubject = BehaviorSubject.create<PurchaseResponse>()

        // Once this RxJava 1 stream terminates, both RxJava 2 chains built below are disposed,
        // whatever state they are in.
        reactiveBilling.purchaseFlow()
            .doAfterTerminate {
                purchaseFlowDisposable.dispose()
                getInvoiceDisposable.dispose()
            }
            .subscribe({
                purchaseFlowSubject.onNext(it)
            }, {
                purchaseFlowSubject.onError(it)
            }, {
                purchaseFlowSubject.onComplete()
            })

        // Only the first purchase response is used. If the flow completes without one,
        // firstOrError fails and the onErrorResumeNext just below turns that into
        // IAB_PURCHASE_FAILED. That mapping covers only flow errors: the parse, consume and post
        // steps after it keep their own exception types.
        purchaseFlowSubject
            .firstOrError()
            .observeOn(Schedulers.io())
            .doOnError {
                logger.error("failed to purchase flow", it)
            }
            .onErrorResumeNext {
                Single.error(
                    SparkleBlockException(
                        SparkleBlockException.Type.IAB_PURCHASE_FAILED,
                        "failed during the purchase flow: ${it.message}"
                    )
                )
            }
            .flatMap { response ->
                parsePurchaseResponse(response)
            }
            .flatMap { purchase ->
                consumePurchase(purchase)
                    .flatMap { makePostSuccessBody(it) }
                    .flatMap { body -> postSuccess(service, body).toSingleDefault(body) }
            }
            .subscribe({
                out.onNext(it)
                out.onComplete()
            }, {
                logger.error("got an exception in purchaseFlow: {}", it.message, it)
                // An error arriving while nobody is subscribed to the returned Completable is only
                // logged here.
                if (out.hasObservers()) {
                    out.onError(it)
                }
            })
            .also {
                // Stored so the purchase-flow doAfterTerminate can dispose this chain.
                purchaseFlowDisposable = it
            }

        // the invoice id is needed before the purchase can be started
        service.getInvoice(sparkleBlockData.productKey, GATEWAY)
            .onErrorResumeNext {
                Single.error(
                    SparkleBlockException(
                        SparkleBlockException.Type.INVOICE,
                        "failed to get invoices from the IBS: ${it.message}"
                    )
                )
            }
            .map { it.invoiceId }
            .flatMap { invoiceId ->
                makeDeveloperPayload(invoiceId)
            }
            .flatMapCompletable {
                // Completes once billing accepts the launch. The purchase outcome itself arrives
                // through the purchase-flow chain above.
                startPurchase(sparkleBlockData.productKey, it)
            }
            .doOnError {
                // Sits after all the steps, so it logs a failure from the request, the payload or
                // the launch.
                logger.error("failed to purchase", it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
            }, {
                logger.error("got an exception in the getInvoice flow: {}", it.message, it)
                if (out.hasObservers()) {
                    out.onError(it)
                }
            })
            .also {
                getInvoiceDisposable = it
            }

        // Values pushed into out are discarded; callers see the completion once the purchase is
        // validated, or an error from either chain.
        return out.ignoreElements()
    }

    /**
     * Fetches the product list and converts every entry. A single bad entry fails the whole list
     * with PARSE. Example: code "c1", description "100 coins", imageHref "h", quantity 100, cost
     * "0.99" becomes SparkleBlockData(cost = fromDollars(0.99), name = "100 coins", coins = 100,
     * productKey = "c1").
     */
    fun blocksAvailableForPurchase(): Single<List<SparkleBlockData>> {
        return retrofit.create(Service::class.java)
            .blocksAvailableForPurchase()
            .doOnError {
                logger.error("failed to get block list", it)
            }
            .onErrorResumeNext {
                // Wraps only request and transport failures. The conversion step below raises
                // PARSE itself.
                Single.error(
                    SparkleBlockException(
                        SparkleBlockException.Type.FAILED_TO_GET_AVAILABLE_BLOCKS,
                        "failed to get blocks for purchase: ${it.message}"
                    )
                )
            }
            .flatMap {
                // A missing code, description or image, or a null or non-numeric cost, throws here
                // and becomes PARSE. Network errors were already mapped to
                // FAILED_TO_GET_AVAILABLE_BLOCKS above.
                try {
                    Single.just(it.map {
                        SparkleBlockData(
                            cost = Swearjar.fromDollars(BigDecimal(it.cost)),
                            imageHref = it.imageHref!!,
                            // TODO: localization
                            name = it.description!!,
                            coins = it.quantity,
                            productKey = it.code!!
                        )
                    }.toList())
                } catch (t: Throwable) {
                    Single.error(
                        SparkleBlockException(
                            SparkleBlockException.Type.PARSE,
                            "failed to bind sparkle block data: ${t.message}"
                        )
                    )
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Finishes one incomplete purchase. It checks the invoice status, consumes the purchase by its
     * token, rebuilds the body from the purchase's own developer payload rather than from
     * sparkleBlockPurchaseData.invoiceId, and posts it. Only Google IAP wrappers are handled.
     */
    fun repair(sparkleBlockPurchaseData: SparkleBlockPurchaseData): Completable {
        val service = retrofit.create(Service::class.java)

        val wrapper = sparkleBlockPurchaseData.wrapper

        // The empty branch together with the early return in else lets Kotlin smart-cast wrapper
        // to SparkleBlockPurchaseWrapperGoogleIap for the rest of the method.
        if (wrapper is SparkleBlockPurchaseWrapperGoogleIap) {
        } else {
            return Completable.error(IllegalArgumentException("lol cannot handle: $wrapper"))
        }

        return service.getInvoiceStatus(
            invoiceId = sparkleBlockPurchaseData.invoiceId,
            purchaseToken = wrapper.purchase.purchaseToken,
            packageName = wrapper.purchase.packageName,
            productCode = wrapper.purchase.productId
        )
            .onErrorResumeNext {
                // Any failure of the status request, network or JSON alike, becomes INVOICE here.
                Single.error(
                    SparkleBlockException(
                        type = SparkleBlockException.Type.INVOICE,
                        message = "failed to get invoice status: ${it.message}"
                    )
                )
            }
            .onErrorResumeNext {
                if (it is SparkleBlockException) {
                    Single.error(it)
                } else {
                    Single.error(
                        SparkleBlockException(
                            type = SparkleBlockException.Type.PARSE,
                            message = "json parsing issues: ${it.message}"
                        )
                    )
                }
            }
            .flatMapCompletable {
                // The status response is ignored. The request only gates the work: consumption
                // starts only after it succeeds.
                consumePurchase(wrapper.purchase)
                    .flatMap { purchase -> makePostSuccessBody(purchase) }
                    .flatMapCompletable { body -> postSuccess(service, body) }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Starts paging through owned, unconsumed products. On an emulator it returns a single empty
     * page with a null nextPage. Otherwise it requests the first billing page, passing a null
     * continuation token, and hands it to wrap.
     */
    fun getIncompletePurchases(): Single<ItemsAndNextPageSingle<SparkleBlockPurchaseData>> {
        if (isRunningOnAnEmulator()) {
            return Single.just(
                ItemsAndNextPageSingle(
                    emptyList(),
                    null
                )
            )
        } else {
            // Relays the rx1 billing call into rx2; the ReplaySubject keeps the response for a
            // later subscriber (wrap subscribes on an io thread), even once billing completed.
            val out = ReplaySubject.create<GetPurchasesResponse>()

            val subscription = reactiveBilling.getPurchases(PurchaseType.PRODUCT, null)
                .subscribe({
                    out.onNext(it)
                }, {
                    out.onError(it)
                }, {
                    out.onComplete()
                })

            val service = retrofit.create(Service::class.java)

            // If billing completes without a response, first() substitutes a default response with
            // an empty list.
            return wrap(
                out.toFlowable(BackpressureStrategy.BUFFER).first(GetPurchasesResponse(0, emptyList(), "")),
                service
            )
                .doAfterTerminate {
                    // Ends the RxJava 1 billing subscription once this page's Single has
                    // terminated.
                    subscription.unsubscribe()
                }
        }
    }

    /**
     * On an emulator this is always true. Otherwise it asks billing on ibsScheduler and waits at
     * most 2000 ms on compScheduler. A timeout or any error is turned into false, so the result is
     * normally a true or false value rather than an error.
     */
    fun isPurchasingAvailable(): Single<Boolean> {
        if (isRunningOnAnEmulator()) {
            return Single.just(true)
        } else {
            // Replays the answer even when billing answered (and completed) before the caller
            // subscribed; a BehaviorSubject would then replay only the completion.
            val out = ReplaySubject.create<Boolean>()

            val subscription = reactiveBilling.isBillingSupported(PurchaseType.PRODUCT)
                .doOnError {
                    logger.error("failed to is billing supported", it)
                }
                .subscribeOn(ibsScheduler)
                .timeout(2_000, TimeUnit.MILLISECONDS, compScheduler)
                .map {
                    it.isSuccess
                }
                .onErrorResumeNext {
                    // Also catches the TimeoutException from the line above, so a billing call
                    // that takes 2 s or longer yields false.
                    Observable.just(false)
                }
                .subscribe({
                    out.onNext(it)
                }, {
                    out.onError(it)
                }, {
                    out.onComplete()
                })

            return out
                .firstOrError()
                .doAfterTerminate {
                    subscription.unsubscribe()
                }
        }
    }

    /**
     * Builds one page. It takes the billing page and stores its continuation token. It consumes
     * each purchase and reads its invoice id from the payload, drops invalid entries, and looks up
     * each remaining invoice status. The results are appended to acc. Items are processed
     * concurrently by flatMapSingle, so the list follows completion order, not billing order.
     */
    private fun wrap(
        pageObservable: Single<GetPurchasesResponse>,
        service: Service,
        acc: List<SparkleBlockPurchaseData> = emptyList()
    ): Single<ItemsAndNextPageSingle<SparkleBlockPurchaseData>> {
        // Carries the token from doOnSuccess to the final map, which runs later and possibly on
        // another thread.
        val continuationTokenRef = AtomicReference<String?>()

        return pageObservable
            .onErrorResumeNext {
                Single.just(
                    GetPurchasesResponse(
                        0,
                        emptyList(),
                        null
                    )
                )
            }
            .doOnSuccess {
                continuationTokenRef.set(it.continuationToken)
            }
            .flatMapPublisher { page ->
                Flowable.fromIterable(page.list)
                    .flatMapSingle { item ->
                        consumePurchase(item.purchase)
                            .map { p ->
                                Triple(developerPayloadToInvoiceId(p.developerPayload) ?: "", p.productId, p)
                            }
                            .onErrorResumeNext {
                                // A purchase that cannot be consumed is kept with a blank invoice
                                // id, so filterAndLog reports it and drops it rather than failing
                                // the page.
                                Single.just(
                                    Triple("", item.purchase.productId, item.purchase)
                                )
                            }
                    }
                    .filter {
                        filterAndLog(it)
                    }
                    .flatMapSingle { triple ->
                        service.getInvoiceStatus(
                            invoiceId = triple.first,
                            purchaseToken = triple.third.purchaseToken,
                            packageName = triple.third.packageName,
                            productCode = triple.third.productId
                        )
                            .map { response ->
                                statusApiToSparkleBlockPurchaseData(triple, response)
                            }
                            .onErrorResumeNext { error ->
                                // if it's a 404 we can get rid of it
                                if (error is HttpException && error.code() == 404) {
                                    // A 404 for this invoice still produces an entry, marked
                                    // NOT_FOUND.
                                    Single.just(notFoundSparkleBlockPurchaseData(triple))
                                } else {
                                    // Network IOExceptions skip the debug log. Every non-404 error
                                    // still fails the whole page with INVOICE.
                                    if (error !is IOException) {
                                        logger.debug(
                                            "got an error trying to get the purchase status for sparkle blocks: {}",
                                            error.message
                                        )
                                    }

                                    Single.error(
                                        SparkleBlockException(
                                            SparkleBlockException.Type.INVOICE,
                                            "failed to get invoice status: ${error.message}"
                                        )
                                    )
                                }
                            }
                    }
                    .toList()
                    .toFlowable()
            }
            .subscribeOn(Schedulers.io())
            .first(emptyList())
            .map {
                (acc + it).toList().let {
                    // Pages accumulate. For example, if acc holds 2 items and this page yields 3,
                    // items holds all 5 and nextPage receives them as its acc. Each later page
                    // therefore returns the running total, not just its own items.
                    ItemsAndNextPageSingle(
                        items = it,
                        nextPage = makeNextPage(service, continuationTokenRef.get(), it)
                    )
                }
            }
    }

    /**
     * Exact, case-sensitive match. null, "Good" or any unlisted value map to UNKNOWN.
     */
    internal fun statusStringToStatus(string: String?): SparkleBlockPurchasedStatus {
        return when (string) {
            "unknown" -> SparkleBlockPurchasedStatus.UNKNOWN
            "new" -> SparkleBlockPurchasedStatus.NEW
            "good" -> SparkleBlockPurchasedStatus.GOOD
            "complete" -> SparkleBlockPurchasedStatus.COMPLETE
            "failed" -> SparkleBlockPurchasedStatus.FAILED
            "error" -> SparkleBlockPurchasedStatus.ERROR
            else -> SparkleBlockPurchasedStatus.UNKNOWN
        }
    }

    private fun makeNextPage(
        service: Service,
        continuationToken: String?,
        acc: List<SparkleBlockPurchaseData>
    ): Single<ItemsAndNextPageSingle<SparkleBlockPurchaseData>>? {
        // A null token marks the last page and leaves nextPage null.
        if (continuationToken == null) {
            return null
        }

        // A ReplaySubject keeps the billing answer even if it arrives, and completes, before wrap
        // subscribes.
        val out = ReplaySubject.create<GetPurchasesResponse>()

        // The billing request for the next page starts here, when the current page's result is
        // built, not when nextPage is subscribed.
        val subscription = reactiveBilling.getPurchases(PurchaseType.PRODUCT, continuationToken)
            .subscribe({
                out.onNext(it)
            }, {
                out.onError(it)
            }, {
                out.onComplete()
            })

        // Passing acc makes the next page's items include everything gathered so far. The billing
        // subscription ends when that page terminates.
        return wrap(
            out.toFlowable(BackpressureStrategy.BUFFER)
                .first(GetPurchasesResponse(0, emptyList(), "")),
            service,
            acc
        )
            .doAfterTerminate {
                subscription.unsubscribe()
            }
    }

    /**
     * Accepts an entry only if the product id is non-blank, the purchase is present and the
     * invoice id is non-blank, checked in that order. Each rejection is reported silently through
     * errorReporter and then dropped. Example: ("", "p1", purchase) reports the payload and order
     * id and returns false.
     */
    internal fun filterAndLog(p: Triple<String, String, Purchase>): Boolean {
        val invoiceId = p.first
        val productId = p.second
        val purchase = p.third
        if (StringUtil.isBlank(productId)) {
            errorReporter.handleSilentException(logger, RuntimeException("got a null product id!?"))

            return false
        }
        if (purchase == null) {
            errorReporter.handleSilentException(logger, RuntimeException("got a null purchase!?"))

            return false
        }
        if (StringUtil.isBlank(invoiceId)) {
            errorReporter.handleSilentException(
                logger,
                RuntimeException(
                    "got a purchase with no invoice id: DP=${purchase.developerPayload}; OI=${purchase.orderId}"
                )
            )

            return false
        }

        return true
    }

    /**
     * Consumes the purchase by its token and succeeds with the same Purchase. purchase(), repair()
     * and wrap() all call it, so every path consumes before posting validation or looking up
     * status.
     */
    internal fun consumePurchase(purchase: Purchase): Single<Purchase> {
        val out = BehaviorSubject.create<Response>()

        val subscription = reactiveBilling.consumePurchase(purchase.purchaseToken)
            .subscribe({
                out.onNext(it)
            }, {
                out.onError(it)
            }, {
                out.onComplete()
            })

        // Completion without a response fails here and is wrapped as IAB_CONSUME_FAILED below.
        return out.firstOrError()
            .flatMap {
                // A non-success billing response becomes IAB_CONSUME_FAILED and includes the
                // response in its message.
                if (it.isSuccess) {
                    Single.just(purchase)
                } else {
                    Single.error(
                        SparkleBlockException(
                            SparkleBlockException.Type.IAB_CONSUME_FAILED,
                            "failed to consume missed purchase: $it"
                        )
                    )
                }
            }
            .doOnError {
                logger.error("failed to consume", it)
            }
            .onErrorResumeNext {
                // Keeps the IAB_CONSUME_FAILED from a non-success code; other errors get the same
                // type with their message.
                if (it is SparkleBlockException) {
                    Single.error(it)
                } else {
                    Single.error(
                        SparkleBlockException(
                            SparkleBlockException.Type.IAB_CONSUME_FAILED,
                            "error during consumption: ${it.message}"
                        )
                    )
                }
            }
            .doAfterTerminate {
                // Ends the RxJava 1 consume subscription once the result has been delivered.
                subscription.unsubscribe()
            }
    }

    /**
     * Every failure becomes FAILED_TO_POST_SUCCESS.
     */
    internal fun postSuccess(service: Service, body: PostSuccessBody): Completable {
        // The original error is logged before wrapping. The returned exception keeps only its
        // message, with no cause attached.
        return service.postSuccess(body)
            .doOnError {
                logger.error("failed to post success", it)
            }
            .onErrorResumeNext {
                Completable.error(
                    SparkleBlockException(
                        SparkleBlockException.Type.FAILED_TO_POST_SUCCESS,
                        "failed to post success: " + it.message
                    )
                )
            }
    }

    /**
     * Launches the billing purchase with the JSON payload and an empty extras Bundle. The result
     * only says whether the launch was accepted. If billing completes without a response,
     * BILLING_RESPONSE_RESULT_UNKNOWN is used instead.
     */
    private fun startPurchase(productKey: String, developerPayload: String): Completable {
        val out = BehaviorSubject.create<Response>()

        val subscription = reactiveBilling.startPurchase(
            productKey, PurchaseType.PRODUCT, developerPayload, Bundle()
        ).subscribe({
            out.onNext(it)
        }, {
            out.onError(it)
        }, {
            out.onComplete()
        })

        return out
            .first(Response(BILLING_RESPONSE_RESULT_UNKNOWN))
            .flatMapCompletable {
                // Success, already owned and the no-response placeholder all complete. For
                // example, code 7 completes, and purchase() then keeps waiting on the purchase
                // flow. Any other code fails with IAB_PURCHASE_FAILED.
                if (it.isSuccess ||
                    it.code == BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED
                    || it.code == BILLING_RESPONSE_RESULT_UNKNOWN // the default when nothing was emitted
                ) {
                    Completable.complete()
                } else {
                    Completable.error(
                        SparkleBlockException(
                            SparkleBlockException.Type.IAB_PURCHASE_FAILED,
                            "got a bad IAB response code: ${it.code} (${it::class.java.canonicalName} $it)"
                        )
                    )
                }
            }
            .onErrorResumeNext {
                // Keeps the exception built above. Other errors are wrapped with their class name
                // and attached as the cause.
                if (it is SparkleBlockException) {
                    Completable.error(it)
                } else {
                    Completable.error(
                        SparkleBlockException(
                            SparkleBlockException.Type.IAB_PURCHASE_FAILED,
                            "during start purchase: ${it.message}; (${it::class.java.canonicalName})",
                            it
                        )
                    )
                }
            }
            .doOnError {
                logger.error("failed to start purchase", it)
            }
            .doAfterTerminate {
                subscription.unsubscribe()
            }
    }

    /**
     * Reads the invoice id from the developer payload returned by billing. A payload of
     * {"invoiceId":"abc"} and the bare abc both give "abc". No invoice id fails with INVOICE.
     */
    internal fun makePostSuccessBody(purchase: Purchase): Single<PostSuccessBody> {
        val invoiceId = developerPayloadToInvoiceId(purchase.developerPayload)

        return if (invoiceId != null) {
            Single.just(
                PostSuccessBody(
                    packageName = appPackageName,
                    purchaseToken = purchase.purchaseToken,
                    invoiceId = invoiceId,
                    transactionId = purchase.orderId,
                    productCode = purchase.productId
                )
            )
        } else {
            Single.error(
                SparkleBlockException(
                    type = SparkleBlockException.Type.INVOICE,
                    message = "null invoice id (in payload returned by Google)"
                )
            )
        }
    }

    /**
     * Cancellation is checked before success, so a cancelled response always maps to
     * IAB_PURCHASE_CANCELED.
     */
    private fun parsePurchaseResponse(response: PurchaseResponse): Single<Purchase> {
        return when {
            response.isCancelled -> {
                Single.error(
                    SparkleBlockException(
                        SparkleBlockException.Type.IAB_PURCHASE_CANCELED,
                        "user canceled"
                    )
                )
            }

            response.isSuccess ->
                Single.just(response.purchase)

            else -> {
                // TODO: for flow errors, let's consume the product id and try again? optional...?
                Single.error(
                    SparkleBlockException(
                        SparkleBlockException.Type.IAB_PURCHASE_FAILED,
                        "purchase failed (flow/iab)"
                    )
                )
            }
        }
    }

    private fun makeDeveloperPayload(invoiceId: String?): Single<String> {
        return if (invoiceId != null) {
            // Gson serializes the object, so invoice inv1 becomes {"invoiceId":"inv1"}, which
            // developerPayloadToInvoiceId reads back.
            Single.just(gson.toJson(DeveloperPayload().let {
                it.invoiceId = invoiceId
                it
            }))
        } else {
            Single.error(
                SparkleBlockException(
                    SparkleBlockException.Type.INVOICE,
                    "null invoice id"
                )
            )
        }
    }

    /**
     * The triple holds (invoice id, product id, purchase), as built in wrap. The timestamp comes
     * from the purchase, while currentUser and status come from the server.
     */
    internal fun statusApiToSparkleBlockPurchaseData(
        triple: Triple<String, String, Purchase>,
        statusApiResponse: InvoiceStatusApiResponse
    ):
        SparkleBlockPurchaseData {
        return SparkleBlockPurchaseData(
            productCode = triple.second,
            invoiceId = triple.first,
            ts = triple.third.purchaseTime,
            currentUser = statusApiResponse.currentUser,
            status = statusStringToStatus(statusApiResponse.status),
            wrapper = SparkleBlockPurchaseWrapperGoogleIap(triple.third)
        )
    }

    /**
     * Used when the status lookup returns 404. The status is NOT_FOUND and currentUser is always
     * true.
     */
    internal fun notFoundSparkleBlockPurchaseData(triple: Triple<String, String, Purchase>): SparkleBlockPurchaseData {
        return SparkleBlockPurchaseData(
            productCode = triple.second,
            invoiceId = triple.first,
            ts = triple.third.purchaseTime,
            currentUser = true,
            status = SparkleBlockPurchasedStatus.NOT_FOUND,
            wrapper = SparkleBlockPurchaseWrapperGoogleIap(triple.third)
        )
    }

    internal fun developerPayloadToInvoiceId(input: String?): String? {
        // the payload is either a JSON DeveloperPayload or the bare invoice id
        val cleanedInput = (input ?: "{}")

        // A null payload becomes {}, which parses to a payload without an invoiceId and so returns
        // null. Text not starting with { is returned unchanged. Malformed JSON that starts with {
        // makes Gson throw.
        return if (cleanedInput.isEmpty() || cleanedInput[0] == '{') {
            gson.fromJson(cleanedInput, DeveloperPayload::class.java)?.invoiceId
        } else {
            cleanedInput
        }
    }

    companion object {
        const val GATEWAY = "smcoins"
        const val BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7
        /**
         * The placeholder startPurchase uses when billing completes without a response, and it
         * treats that placeholder as success.
         */
        const val BILLING_RESPONSE_RESULT_UNKNOWN = 10_000
        const val COMP_SCHEDULER = "COMP_SCHEDULER"
        const val IBS_SCHEDULER = "IBS_SCHEDULER"
    }
}
