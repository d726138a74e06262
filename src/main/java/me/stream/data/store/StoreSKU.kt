/*
 * Holds the display texts, icon, web-only flag and two optional Product entries describing one
 * store item.
 */
package me.stream.data.store

import me.stream.data.product.Product

class StoreSKU(
    val productTitle: String,
    val productDescription: String,
    val successTitle: String,
    val successDescription: String?, // allowed to not have one
    val icon: String,
    val webOnly: Boolean,
    val sparklesProduct: Product?,
    val unicornsProduct: Product?
)
