/*
 * Keeps the state of placing one purchasable sticker: the target user, the sticker and its
 * position as fractions of the view's width and height. Each position change is stored and then
 * pushed back to the attached view, and confirm or cancel hands the outcome to the injected
 * callback.
 */
package me.stream.view

import javax.inject.Inject

import me.stream.data.placements.PurchasableSticker

import mortar.ViewPresenter

class PlacePurchasableStickerPresenter @Inject constructor(private val callback: Callback) : ViewPresenter<PlacePurchasableStickerView>() {

    private var purchasableSticker: PurchasableSticker? = null
    private var targetUserPublicId: String? = null
    /**
     * Fractions of the view's width and height, so 0.5 and 0.5 put the sticker's centre in the
     * middle of the view.
     */
    private var x: Float = 0.5f
    private var y: Float = 0.5f

    fun setPurchasableSticker(targetUserPublicId: String, purchasableSticker: PurchasableSticker) {
        this.targetUserPublicId = targetUserPublicId
        this.purchasableSticker = purchasableSticker
        this.x = 0.5f
        this.y = 0.5f
        view.setStickerPositionFromPresenter(x, y)
    }

    fun setStickerPositionFromView(x: Float, y: Float) {
        this.x = x
        this.y = y
        view.setStickerPositionFromPresenter(x, y)
    }

    fun resetPositionAfterLayoutChange() {
        view.setStickerPositionFromPresenter(x, y)
    }

    fun confirm() {
        // Returns without calling the callback until setPurchasableSticker has stored both values.
        val (targetPublicId, purchasableSticker) = Pair(targetUserPublicId, purchasableSticker)
                .takeIf { it.first != null && it.second != null } ?: return
        callback.onClickPlacePurchasableSticker(targetPublicId!!, purchasableSticker!!.price, purchasableSticker!!.publicId, x, y)
    }

    fun cancel() {
        callback.onClickCancelPlacePurchasable()
    }

    interface Callback {
        fun onClickPlacePurchasableSticker(targetUserPublicId: String, cost: Int, stickerId: String, x: Float, y: Float)
        fun onClickCancelPlacePurchasable()
    }
}
