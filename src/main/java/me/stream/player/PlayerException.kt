/*
 * Player failure that keeps the Playable it occurred on.
 */
package me.stream.player

import me.stream.player2.Playable

open class PlayerException(cause: Throwable?, val playable: Playable) : Exception(cause)
