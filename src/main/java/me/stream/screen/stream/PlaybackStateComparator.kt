/*
 * Treats two (playback state, Playable) pairs as equal when Pair equality holds, meaning both
 * components are equal by equals. It suits RxJava operators that take a BiPredicate to drop
 * repeats.
 */
package me.stream.screen.stream

import io.reactivex.functions.BiPredicate
import me.stream.player2.Playable
import me.stream.player2.Player2PlaybackState

object PlaybackStateComparator :
    BiPredicate<Pair<Player2PlaybackState, Playable>, Pair<Player2PlaybackState, Playable>> {
    override fun test(
        t1: Pair<Player2PlaybackState, Playable>,
        t2: Pair<Player2PlaybackState, Playable>
    ): Boolean {
        return t1 == t2
    }
}
