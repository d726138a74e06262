/*
 * Event carrying exactly one non-null chat message.
 */
package me.stream.chat.event

import me.stream.chat.message.ChatMessage

class MessageEvent(val chatMessage: ChatMessage) : BaseEvent
