/*
 * Event holding a list of messages, copied at construction so that later changes to the caller's
 * list are not seen.
 */
package me.stream.chat.event

import me.stream.chat.message.ChatMessage

class MessageListEvent(chatMessages: List<ChatMessage>) : BaseEvent {
    val chatMessages: List<ChatMessage> = chatMessages.toList()
}
