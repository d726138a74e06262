/*
 * Defines a follow notification that describes both follower and followee by name and channel
 * link, each with an avatar and avatar template that may be null.
 */
package me.stream.data.notification

import java.util.Date

class FollowNotification internal constructor(
    id: Int,
    date: Date,
    read: Boolean,
    val followerUsername: String,
    val followerAvatar: String?,
    val followerAvatarTemplate: String?,
    val followerChannelLink: String,
    val followeeUsername: String,
    val followeeAvatar: String?,
    val followeeAvatarTemplate: String?,
    val followeeChannelLink: String
) : Notification(id, date, read)
