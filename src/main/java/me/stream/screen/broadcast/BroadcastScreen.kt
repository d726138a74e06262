/*
 * Declares BroadcastScreen, an empty marker interface with no members.
 */
package me.stream.screen.broadcast

interface BroadcastScreen
