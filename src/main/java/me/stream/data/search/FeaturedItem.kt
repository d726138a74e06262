/*
 * Shared title and description for carousel entries; because it is sealed, a when over it can
 * cover every subclass.
 */
package me.stream.data.search

sealed class FeaturedItem(
    open val title: String,
    open val description: String
)
