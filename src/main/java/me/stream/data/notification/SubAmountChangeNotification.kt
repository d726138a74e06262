/*
 * Notification subtype with username, user slug and avatar, all three non-null strings.
 */
package me.stream.data.notification

import java.util.Date

class SubAmountChangeNotification(
    id: Int,
    date: Date,
    new: Boolean,
    val username: String,
    val userSlug: String,
    val avatar: String,
) : Notification(id, date, new)
