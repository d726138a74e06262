/*
 * Emits the purchase given at construction when a consume response reports success, and otherwise
 * fails with a consume-failed block exception whose fixed message marks a billing-side failure
 * rather than a thrown one.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.model.Purchase
import com.github.lukaspili.reactivebilling.response.Response
import io.reactivex.Single
import io.reactivex.functions.Function

class ConsumePurchaseMapper(private val purchase : Purchase) : Function<Response, Single<Purchase>> {
    override fun apply(it: Response): Single<Purchase> = if (it.isSuccess) Single.just(purchase) else Single.error(SparkleBlockException(SparkleBlockException.Type.IAB_CONSUME_FAILED, "consume failed (iab)"))
}
