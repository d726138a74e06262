package me.stream.player2

/**
 * Represents the type of the player is to be used.
 */
enum class Player2Type {
  /**
   * A new constant must be handled by every exhaustive when over this type.
   */
  EXOPLAYER,
  CHROMECAST
}
