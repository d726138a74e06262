/*
 * Loads store data with one request and maps it to StoreData. The result holds optional title and
 * body texts and a list of purchasable SKUs. Each paid purchasable of a known type becomes a SKU
 * with up to two products, one per currency, built by the injected factory for that type. Free
 * entries, unknown types and entries with no positive cost are dropped. Errors are logged, then
 * wrapped by ApiRequestErrorMapper.
 */
package me.stream.data.store

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.product.AddEmoticonSlotFactory
import me.stream.data.product.EmoticonResetFactory
import me.stream.data.product.UnlockUsernameColorFactory
import me.stream.data.profile.BalancesData
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET

class Store @Inject constructor(
        @param:Named("retrofitDefault") private val retrofit: Retrofit,
        private val rxHelper: RxHelper,
        internal val emoticonResetFactory: EmoticonResetFactory,
        internal val addEmoticonSlotFactory: AddEmoticonSlotFactory,
        internal val unlockUsernameColorFactory: UnlockUsernameColorFactory
) {
    private val logger = LoggerFactory.getLogger(Store::class.java)

    /**
     * userPublicId is not sent with the request; it is only handed to the product factories.
     */
    operator fun get(userPublicId: String): Single<StoreData> {
        return retrofit
                .create<Service>(Service::class.java)
                .get()
                .compose<StoreData>(rxHelper.mapSingle<ApiResponse, StoreData>({
                    val storeTextList: MutableList<StoreText> = mutableListOf()
                    val storeSKUs = mutableListOf<StoreSKU>()

                    // The title and body texts are added only when non-blank, so whitespace-only
                    // text adds no entry, and the title always precedes the body.
                    if (!it.title.isBlank()) {
                        storeTextList.add(StoreTitleText(it.title))
                    }
                    if (!it.body.isBlank()) {
                        storeTextList.add(StoreBodyText(it.body))
                    }
                    it.purchasables.forEach {
                        // Free entries are skipped even if they carry a coin or point cost.
                        if (it.free) {
                            return@forEach
                        }

                        // The type must match one of three exact strings; any other type yields
                        // null, and the elvis operator skips the entry.
                        val productCreator = when {
                            it.type == "emoticon-reset" -> emoticonResetFactory::get
                            it.type == "add-emoticon-slot" -> addEmoticonSlotFactory::get
                            it.type == "unlock-username-color" -> unlockUsernameColorFactory::get
                            else -> null
                        } ?: return@forEach

                        // coinCost is priced in SPARKLES and pointCost in UNICORNS. For example,
                        // coinCost 50 with pointCost 0 gives only a SPARKLES product, and the
                        // UNICORNS slot stays null.
                        val sparklesProduct = if (it.coinCost > 0) {
                            productCreator(
                                    userPublicId,
                                    BalancesData.Currency.SPARKLES,
                                    it.coinCost,
                                    it.deviceProductCode)
                        } else {
                            null
                        }
                        val unicornsProduct = if (it.pointCost > 0) {
                            productCreator(
                                    userPublicId,
                                    BalancesData.Currency.UNICORNS,
                                    it.pointCost,
                                    it.deviceProductCode
                            )
                        } else {
                            null
                        }
                        // A known, non-free type whose costs are both zero or negative produces no
                        // SKU.
                        if (sparklesProduct == null && unicornsProduct == null) {
                            return@forEach
                        }

                        // The literal image value "placeholder" is replaced by a fixed default
                        // icon URL. Any other value, including an empty string, is used unchanged.
                        val icon = if (it.image == "placeholder") {
                            "https://static1.cdn.example/frozen/images/base-emote.png"
                        } else {
                            it.image
                        }

                        storeSKUs.add(
                                StoreSKU(
                                        it.title,
                                        it.body,
                                        it.successTitle,
                                        it.successDescription,
                                        icon,
                                        false,
                                        sparklesProduct,
                                        unicornsProduct
                                )
                        )
                    }

                    // The SKUs keep the order of the response's purchasables and are returned as
                    // read-only copies of the working lists.
                    StoreData(storeTextList.toList(), storeSKUs.toList())
                }))
                .doOnError { logger.error("failed to get store data", it) }
                .onErrorResumeNext(ApiRequestErrorMapper)
    }

    /**
     * The fields default to empty values, so the mapping reads them without null checks.
     */
    class ApiResponse {
        var title: String = ""
        var body: String = ""
        var purchasables: List<ApiResponsePurchasable> = listOf()
    }

    /**
     * coinCost and pointCost are counted as offered only when greater than zero.
     */
    class ApiResponsePurchasable {
        var type: String = ""
        var coinCost: Int = 0
        var pointCost: Int = 0
        var free: Boolean = false
        var image: String = ""
        var title: String = ""
        var body: String = ""
        var successTitle: String = ""
        var successDescription: String = ""
        var deviceProductCode: String = ""
    }

    /**
     * The endpoint takes no parameters.
     */
    interface Service {
        @GET("/api-devices/v1/store")
        fun get(): Single<ApiResponse>
    }
}
