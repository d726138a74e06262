package me.stream.view

import me.stream.data.placements.PurchasableSticker

/**
 * indicates that a sticker is to be placed on a target user.
 */
class PurchaseViewStatePlaceSticker constructor(
    val targetUserPublicId: String,
    val purchasableSticker: PurchasableSticker) : PurchaseViewState() {
}
