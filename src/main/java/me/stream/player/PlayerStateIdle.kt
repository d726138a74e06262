/*
 * Player state that carries no data; it signals idle.
 */
package me.stream.player

class PlayerStateIdle() : PlayerState
