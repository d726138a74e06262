/*
 * Stores each purchases response's continuation token in an AtomicReference held by the caller,
 * overwriting the previous value with the latest one.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.response.GetPurchasesResponse
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

internal class SparkleBlockContinuationTokenSetter(private val reference: AtomicReference<String>) :
  Consumer<GetPurchasesResponse> {
  override fun accept(r: GetPurchasesResponse) = reference.set(r.continuationToken)
}
