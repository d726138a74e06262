/*
 * Player state that carries no data; it signals preparing.
 */
package me.stream.player

class PlayerStatePreparing() : PlayerState
