/*
 * Link item with the same fields as StreamsLinkItem, but data-class equality keeps the two types
 * unequal.
 */
package me.stream.uidata.search

data class TopicsLinkItem(
    override val title: String, override val resourceUrl: String
) : LinkItem
