/*
 * Data class carrying a new chat state and the id of its room.
 */
package me.stream.chat.event

import me.stream.chat.Chat

data class ChatStateChangeEvent(val state: Chat.State, val chatRoomId: String): BaseEvent
