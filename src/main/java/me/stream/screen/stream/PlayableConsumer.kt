/*
 * Forwards each received Playable into a shared BehaviorSubject, so its subscribers get the latest
 * one; a null value throws NullPointerException at the !!.
 */
package me.stream.screen.stream

import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import me.stream.player2.Playable

class PlayableConsumer(
    private val psPlayable: BehaviorSubject<Playable>
) : Consumer<Playable> {
    override fun accept(it: Playable?) {
        psPlayable.onNext(it!!)
    }
}
