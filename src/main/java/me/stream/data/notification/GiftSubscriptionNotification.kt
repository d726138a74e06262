/*
 * Defines a notification for a gifted subscription that names the giftee, the channel subscribed
 * to and the gifter, each with a name, slug and nullable avatar.
 */
package me.stream.data.notification

import java.util.Date

class GiftSubscriptionNotification internal constructor(
    id: Int,
    date: Date,
    read: Boolean,
    val gifteeUsername: String,
    val gifteeSlug: String,
    val gifteeAvatar: String?,
    val subscribedToUsername: String,
    val subscribedToSlug: String,
    val subscribedToAvatar: String?,
    val gifterUsername: String,
    val gifterSlug: String,
    val gifterAvatar: String?
) : Notification(id, date, read)
