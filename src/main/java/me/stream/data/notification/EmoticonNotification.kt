/*
 * Defines an emoticon notification with a static image URL, an animated image URL and a message.
 */
package me.stream.data.notification

import java.util.Date

class EmoticonNotification internal constructor(
    id: Int,
    date: Date,
    read: Boolean,
    val emoticonUrl: String,
    val animatedEmoticonUrl: String,
    val message: String
) : Notification(id, date, read)
