/*
 * Marker type shared by every player state object below.
 */
package me.stream.player

interface PlayerState
