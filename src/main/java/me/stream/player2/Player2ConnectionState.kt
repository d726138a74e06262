/*
 * Four singleton connection states that callers can match exhaustively in a when expression.
 */
package me.stream.player2

sealed class Player2ConnectionState {
    object Unavailable : Player2ConnectionState()

    object Available : Player2ConnectionState()

    object Connecting : Player2ConnectionState()

    object Connected : Player2ConnectionState()
}
