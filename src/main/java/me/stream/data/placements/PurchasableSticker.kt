/*
 * A sticker offered for purchase, with its id, name, image url, price and duration.
 */
package me.stream.data.placements

data class PurchasableSticker (
    val publicId: String,
    val name: String,
    val svgUrl: String,
    val price: Int,
    val duration: Int
)
