/*
 * Ready state carrying the playWhenReady flag and the video dimensions.
 */
package me.stream.player

class PlayerStateReady(val playWhenReady: Boolean, val videoWidth: Int, val videoHeight: Int) : PlayerState
