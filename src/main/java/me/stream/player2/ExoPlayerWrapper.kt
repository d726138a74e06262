/*
 * Adapts a PlayerManager to Player2Interface: commands and position queries pass straight to the
 * manager, while monitorPlaybackState turns the manager's states into Player2PlaybackState values.
 * The playable and variant index given to play are kept so that later states, which don't carry
 * them, can be labelled with them. Connection state is always reported as Connected.
 */
package me.stream.player2

import android.view.Surface
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import me.stream.player.PlayerManager
import me.stream.player.PlayerStateEnded
import me.stream.player.PlayerStateIdle
import me.stream.player.PlayerStatePreparing
import me.stream.player.PlayerStateReady
import me.stream.player.PlayerStateUnknown

class ExoPlayerWrapper @Inject constructor(
  private val playerManager: PlayerManager
) : Player2Interface {

  /**
   * These start as NONE and -1 until play is first called, and monitorPlaybackState reads them
   * when it maps each manager state.
   */
  private var lastPlayable: Playable = Playable.NONE
  private var lastCurrentVariantIndex = -1
  /**
   * The stream's own emissions update this, and an error resets it to NotPlaying, so each new
   * subscriber first sees the most recent state.
   */
  private var lastPlayer2PlaybackState: Player2PlaybackState = Player2PlaybackState.NotPlaying

  override fun monitorPlaybackState(): Flowable<Player2PlaybackState> {
    return playerManager.monitorState()
      .map { state ->
        when (state) {
          is PlayerStatePreparing -> {
            // Positions and durations in emitted states are fixed at 0, so callers read live
            // values through currentPositionMs and durationMs.
            Player2PlaybackState.Buffering(lastPlayable, 0L)
          }

          is PlayerStateReady -> {
            // A ready player counts as playing only if it will start on its own; otherwise it is
            // reported as paused.
            if (state.playWhenReady) {
              Player2PlaybackState.Playing(
                playable = lastPlayable,
                currentVariantIndex = lastCurrentVariantIndex,
                durationMs = 0L,
                playbackPositionMs = 0L,
                videoWidth = state.videoWidth,
                videoHeight = state.videoHeight
              )
            } else {
              Player2PlaybackState.Paused(lastPlayable, 0L, 0L)
            }
          }

          is PlayerStateIdle -> Player2PlaybackState.NotPlaying
          is PlayerStateEnded -> Player2PlaybackState.NotPlaying
          is PlayerStateUnknown -> Player2PlaybackState.NotPlaying
          else -> Player2PlaybackState.NotPlaying
        }
      }
      // only consecutive NotPlaying states are collapsed; every other state is passed on
      .distinctUntilChanged { previous, current ->
        return@distinctUntilChanged (
          previous == Player2PlaybackState.NotPlaying &&
            current == Player2PlaybackState.NotPlaying
          )
      }
      .startWith(lastPlayer2PlaybackState)
      .doOnNext { lastPlayer2PlaybackState = it }
      .doOnError { lastPlayer2PlaybackState = Player2PlaybackState.NotPlaying }
  }

  override fun monitorConnectionState(): Flowable<Player2ConnectionState> {
    return BehaviorSubject.createDefault<Player2ConnectionState>(Player2ConnectionState.Connected)
      .toFlowable(BackpressureStrategy.BUFFER)
  }

  fun setSurface(surface: Surface?) {
    playerManager.setSurface(surface)
  }

  override fun play(playable: Playable, variantIndex: Int, startFromMs: Long) {
    lastPlayable = playable
    lastCurrentVariantIndex = variantIndex

    // Only stream and archive playables are handled, and any other type, including NONE, throws.
    // An index outside the variant list throws from the list lookup.
    val variant = when (playable) {
      is PlayableStream -> playable.variants[variantIndex]
      is PlayableArchive -> playable.variants[variantIndex]
      else -> throw IllegalArgumentException("don't know how to handle $playable")
    }

    playerManager.play(playable, variant, startFromMs)
  }

  override fun pause() {
    playerManager.pause()
  }

  override fun resume() {
    playerManager.resume()
  }

  override fun stop() {
    playerManager.pause()
    playerManager.destroy()
  }

  override fun currentPositionMs(): Long {
    return playerManager.getCurrentPositionMilliseconds()
  }

  override fun durationMs(): Long {
    return playerManager.getDurationMilliseconds()
  }

  override fun bufferPositionMs(): Long {
    // Converts the buffered percentage into milliseconds of the duration. Dividing by 100f keeps
    // the fraction, so 25 percent of 80000 ms gives 20000.
    return ((playerManager.getBufferedPercentage() / 100f) * playerManager.getDurationMilliseconds()).toLong()
  }

  override fun seekToMs(position: Long) {
    playerManager.seekTo(position)
  }

}
