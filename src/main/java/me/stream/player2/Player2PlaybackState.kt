/*
 * Models the player's state as a closed set of cases, each holding the Playable it refers to.
 * Being sealed, a `when` over it can cover every case without an else branch.
 */
package me.stream.player2

/**
 * This represents a state of the Video Being played.
 */
sealed class Player2PlaybackState(open val playable: Playable) {

  /**
   * Only this case carries the variant index and video size, alongside position and duration in
   * milliseconds.
   */
  data class Playing(override val playable: Playable,
                     val currentVariantIndex: Int,
                     val playbackPositionMs: Long,
                     val durationMs: Long,
                     val videoWidth: Int,
                     val videoHeight: Int
  ) : Player2PlaybackState(playable)

  data class Paused(override val playable: Playable,
                    val playbackPositionMs: Long,
                    val durationMs: Long
  ) : Player2PlaybackState(playable)

  data class Buffering(override val playable: Playable,
                       val bufferPositionMs: Long
  ) : Player2PlaybackState(playable)

  data class Error(override val playable: Playable,
                   val throwable: Throwable
  ) : Player2PlaybackState(playable)

  /**
   * A single shared instance bound to Playable.NONE, so every reference to it compares equal and
   * it carries no position.
   */
  object NotPlaying : Player2PlaybackState(Playable.NONE)
}
