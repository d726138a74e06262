/*
 * Declares the stream, balances, visibility flags and sparkle-blocks callback that every
 * sub-and-gift mode must supply; being sealed, its subclasses stay in this package and module.
 */
package me.stream.screen.common.subandgift

import me.stream.data.search.Stream

sealed class SubAndGiftData {
    abstract val stream: Stream
    abstract val sparklesBalance: Long
    abstract val unicornsBalance: Long
    abstract val showUnicornsBalance: Boolean
    abstract val showGetSparklesButton: Boolean
    abstract val showSparkleBlocksCb: () -> Unit
}
