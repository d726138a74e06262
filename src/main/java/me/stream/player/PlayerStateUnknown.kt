/*
 * Player state with no data, for states not otherwise matched.
 */
package me.stream.player

class PlayerStateUnknown() : PlayerState
