/*
 * Immutable archive and follower-notification settings, with the last-notified value held as text.
 */
package me.stream.broadcast

data class Meta(val archive: Boolean, val notifyFollowers: Boolean, val followersLastNotified: String)
