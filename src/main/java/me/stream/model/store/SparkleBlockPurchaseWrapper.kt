/*
 * Marker type for store-specific purchase details carried by purchase data records.
 */
package me.stream.model.store

interface SparkleBlockPurchaseWrapper
