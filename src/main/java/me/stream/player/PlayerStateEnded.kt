/*
 * Player state that carries no data; it signals ended.
 */
package me.stream.player

class PlayerStateEnded() : PlayerState
