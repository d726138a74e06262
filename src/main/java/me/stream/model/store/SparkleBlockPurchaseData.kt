/*
 * Record of one sparkle block purchase with its status and store-specific purchase wrapper.
 */
package me.stream.model.store

data class SparkleBlockPurchaseData(
        val productCode: String,
        val invoiceId: String,
        val ts: Long,
        val currentUser: Boolean,
        val status: SparkleBlockPurchasedStatus,
        val wrapper: SparkleBlockPurchaseWrapper
)
