/*
 * Replaces any error from fetching purchases with a SparkleBlockPurchasedException built from the
 * original error, so downstream code sees one exception type.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.response.GetPurchasesResponse
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object SparkleBlockWrapErrorMapper :
  Function<Throwable, SingleSource<out GetPurchasesResponse>> {
  override fun apply(e: Throwable): SingleSource<out GetPurchasesResponse> =
    Single.error(
      SparkleBlockPurchasedException(
        e
      )
    )
}
