/*
 * Defines a chat-message notification that carries the text, room owner, author details, mentions
 * and tags, and passes id, date and read flag to the superclass.
 */
package me.stream.data.notification

import java.util.Date
import me.stream.data.common.Mention
import me.stream.data.common.Tag

class ChatNotification internal constructor(
    id: Int,
    date: Date,
    read: Boolean,
    val messageText: String,
    val chatRoomOwner: String,
    val authorAvatar: String?,
    val authorDisplayName: String,
    val authorSlug: String,
    val mentions: List<Mention>,
    val tags: List<Tag>
) : Notification(id, date, read)
