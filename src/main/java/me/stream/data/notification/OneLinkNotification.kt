/*
 * Notification subtype with text, message parts, one link and its link text, none of them
 * nullable.
 */
package me.stream.data.notification

import java.util.Date

class OneLinkNotification(
    id: Int,
    date: Date,
    new: Boolean,
    val text: String,
    val messageParts: List<String>,
    val link: String,
    val linkText: String,
) : Notification(id, date, new)
