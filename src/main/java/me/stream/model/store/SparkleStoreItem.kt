/*
 * Plain holder for a store item's sparkle count, name, description, code and icon URL.
 */
package me.stream.model.store

class SparkleStoreItem(
        val sparkles: Int,
        val name: String,
        val description: String,
        val code: String,
        val iconUrl: String
)
