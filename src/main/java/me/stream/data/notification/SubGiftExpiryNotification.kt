/*
 * Notification subtype carrying only a user slug beyond the shared base fields.
 */
package me.stream.data.notification

import java.util.Date

class SubGiftExpiryNotification(
    id: Int,
    date: Date,
    new: Boolean,
    val userSlug: String,
) : Notification(id, date, new)
