/*
 * Base placement item holding an id, x and y coordinates and a duration in seconds.
 */
package me.stream.data.placements

open class PlacementItem (
    val id: String,
    val x: Float,
    val y: Float,
    val durationSeconds: Int
)
