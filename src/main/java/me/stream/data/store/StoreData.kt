/*
 * Open holder that pairs the ordered store text entries with the purchasable SKUs.
 */
package me.stream.data.store

open class StoreData(
    val storeTextList: List<StoreText>,
    val storeSKUs: List<StoreSKU>
)
