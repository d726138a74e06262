/*
 * Holds everything one subscribe-and-gift mode screen needs. It carries the stream, the sparkle
 * and unicorn balances, flags for which buttons to show, and the current subscription, which is
 * null when there is none. It also holds the callbacks each button runs.
 */
package me.stream.screen.common.subandgift

import me.stream.data.search.Stream
import me.stream.data.subscription.StreamSubscription

/**
 * Properties marked override fill members of SubAndGiftData; the rest belong only to this mode.
 */
data class SubAndGiftModeData(
        override val stream: Stream,
        override val sparklesBalance: Long,
        override val unicornsBalance: Long,
        override val showUnicornsBalance: Boolean,
        val showGiftButton: Boolean,
        val showSubscribeButton: Boolean,
        val userIsSubscribed: Boolean,
        override val showGetSparklesButton: Boolean,
        override val showSparkleBlocksCb: () -> Unit,
        val showGiftsCb: () -> Unit,
        val streamSubscription: StreamSubscription?,
        val showSubscribeOptionsCb: () -> Unit,
        val showDonateButton: Boolean,
        val donateCb: () -> Unit
) : SubAndGiftData()
