/*
 * Has the same fields as GiftSubscriptionNotification but is a separate type, so the two kinds of
 * notification can be told apart by class.
 */
package me.stream.data.notification

import java.util.Date

class GiftedUserSubscriptionNotification internal constructor(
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
