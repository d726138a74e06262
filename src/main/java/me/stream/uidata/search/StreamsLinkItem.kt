/*
 * Link item with a non-null title and resource URL, overriding the properties declared by
 * LinkItem.
 */
package me.stream.uidata.search

data class StreamsLinkItem(
    override val title: String, override val resourceUrl: String
) : LinkItem
