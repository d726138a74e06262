/*
 * Pairs each Playable with the InteractionsData it builds through makeInteractionsData, so
 * downstream operators receive both together.
 */
package me.stream.screen.stream

import io.reactivex.functions.Function
import me.stream.player2.Playable

object PlayableInteractionsMapper : Function<Playable, Pair<Playable, Playable.InteractionsData>> {
    override fun apply(playable: Playable): Pair<Playable, Playable.InteractionsData> =
        playable to playable.makeInteractionsData()
}
