/*
 * Maps a load event and its optional surface to a Single that pairs the surface with the Me lookup
 * result. The event's first value is discarded. Subscribing resets the player first through
 * PlayerResetConsumer.
 */
package me.stream.screen.stream

import android.view.Surface

import io.reactivex.Single
import io.reactivex.functions.Function

import kotlin.Pair

import me.stream.data.profile.Me
import me.stream.data.util.Optional
import me.stream.data.util.pairF

internal class OnLoadFunction(
        internal val presenter: StreamScreen.Presenter,
        private val getMe: Single<Optional<Me>>,
        internal val view: StreamView)
    : Function<Pair<Any, Surface?>, Single<Pair<Surface?, Optional<Me>>>> {

    override fun apply(it: Pair<Any, Surface?>) = getMe
            .map { me -> Pair<Surface?, Optional<Me>>(it.second, me) }
            .doOnSubscribe(PlayerResetConsumer(this))

}
