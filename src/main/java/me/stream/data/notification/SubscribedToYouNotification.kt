/*
 * Notification subtype with username, user slug, a nullable avatar and an integer resub count.
 */
package me.stream.data.notification

import java.util.Date

class SubscribedToYouNotification(
    id: Int,
    date: Date,
    new: Boolean,
    val username: String,
    val userSlug: String,
    val avatar: String?,
    val resubCount: Int,
) : Notification(id, date, new)
