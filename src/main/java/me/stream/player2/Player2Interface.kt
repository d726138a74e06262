/*
 * Declares player controls and two Flowable streams for observing connection and playback state.
 * Positions and durations are in milliseconds.
 */
package me.stream.player2

import io.reactivex.Flowable

interface Player2Interface {

    fun monitorConnectionState(): Flowable<Player2ConnectionState>

    fun monitorPlaybackState(): Flowable<Player2PlaybackState>

    fun play(playable: Playable, variantIndex: Int, startFromMs: Long)

    fun stop()

    fun pause()

    fun resume()

    fun seekToMs(position: Long)

    fun currentPositionMs(): Long

    fun bufferPositionMs(): Long

    fun durationMs(): Long
}
