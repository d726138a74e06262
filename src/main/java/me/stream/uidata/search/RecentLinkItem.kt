/*
 * Value-compared LinkItem with title and URL, a separate type from MultiStreamsLinkItem.
 */
package me.stream.uidata.search

data class RecentLinkItem(
    override val title: String,
    override val resourceUrl: String
) : LinkItem
