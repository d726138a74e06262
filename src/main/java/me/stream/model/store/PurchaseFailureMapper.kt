/*
 * Maps any purchase-flow failure to an IAB_PURCHASE_FAILED SparkleBlockException. Its message is
 * the flow/exception prefix followed by the original message, which Kotlin concatenates as "null"
 * when the throwable has none.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.response.PurchaseResponse
import io.reactivex.Single
import io.reactivex.functions.Function

internal object PurchaseFailureMapper : Function<Throwable, Single<PurchaseResponse>> {
  override fun apply(it: Throwable): Single<PurchaseResponse> {
    return Single.error(SparkleBlockException(SparkleBlockException.Type.IAB_PURCHASE_FAILED,
      "purchase failed (flow/exception): " + it.message))
  }
}
