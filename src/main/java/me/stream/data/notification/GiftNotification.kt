/*
 * Defines a gift notification naming giftee and gifter, with a whole-number amount and currency
 * code; note is the only field that can be reassigned.
 */
package me.stream.data.notification

import java.util.Date

class GiftNotification internal constructor(
    id: Int,
    date: Date,
    read: Boolean,
    val gifteeUsername: String,
    val gifteeSlug: String,
    val gifteeAvatar: String?,
    val gifterUsername: String,
    val gifterSlug: String,
    val gifterAvatar: String?,
    var note: String?,
    val amount: Int,
    val currencyCode: String
) : Notification(id, date, read)
