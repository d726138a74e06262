package me.stream.data.notification

import java.util.Date

/**
 * Defines a donation notification with the donor's name and slug, a preformatted amount, currency
 * code and note; only the avatar may be null.
 */
class DonationNotification internal constructor(
    id: Int,
    date: Date,
    read: Boolean,
    val donaterUsername: String,
    val donaterUserSlug: String,
    val formattedAmount: String,
    val currencyCode: String,
    val note: String,
    val avatar: String?
) : Notification(id, date, read)
