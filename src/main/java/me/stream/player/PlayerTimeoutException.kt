/*
 * PlayerException with no cause, raised for a Playable that timed out.
 */
package me.stream.player

import me.stream.player2.Playable

class PlayerTimeoutException(playable: Playable) : PlayerException(null, playable)
