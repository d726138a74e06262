/*
 * A placement item that also carries the sticker's image url and an optional buyer username.
 */
package me.stream.data.placements

class Sticker (
    id: String,
    x: Float,
    y: Float,
    val svgUrl: String,
    durationSeconds: Int,
    val buyerUsername: String?
): PlacementItem(id, x, y, durationSeconds)
