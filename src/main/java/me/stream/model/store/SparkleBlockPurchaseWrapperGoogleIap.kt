/*
 * Wraps a reactive billing Purchase as the Google in-app purchase variant.
 */
package me.stream.model.store

import com.github.lukaspili.reactivebilling.model.Purchase

data class SparkleBlockPurchaseWrapperGoogleIap(val purchase: Purchase): SparkleBlockPurchaseWrapper
