/*
 * Contract for controlling one player and observing its state. play takes the content and the
 * variant to play, and starts at 0 ms unless seekTo is given. currentlyPlaying may return null, or
 * a pair whose variant is null.
 */
package me.stream.player

import android.view.Surface
import io.reactivex.Flowable
import me.stream.player2.Playable

interface PlayerManager {
    fun getCurrentPositionMilliseconds(): Long
    fun getBufferedPercentage(): Int
    fun getDurationMilliseconds(): Long
    fun isPlayerAvailable(): Boolean

    fun setSurface(surface: Surface?)
    fun play(playable: Playable, variantWrapper: VariantWrapper, seekTo: Long = 0L)
    fun pause()
    fun resume()
    fun seekTo(seekToMillisecond: Long)
    fun destroy()

    fun currentlyPlaying(): Pair<Playable, VariantWrapper?>?

    fun monitorState(): Flowable<PlayerState>
}
