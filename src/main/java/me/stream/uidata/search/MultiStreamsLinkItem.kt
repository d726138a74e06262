/*
 * Immutable LinkItem holding a title and resource URL, compared by value.
 */
package me.stream.uidata.search

data class MultiStreamsLinkItem(
    override val title: String,
    override val resourceUrl: String
) : LinkItem
