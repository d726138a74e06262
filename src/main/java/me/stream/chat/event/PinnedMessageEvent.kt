/*
 * Event carrying an optional chat message, which may be null.
 */
package me.stream.chat.event

import me.stream.chat.message.ChatMessage

class PinnedMessageEvent(val chatMessage: ChatMessage?) : BaseEvent
