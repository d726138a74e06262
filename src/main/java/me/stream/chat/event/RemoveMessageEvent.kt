/*
 * Event carrying a set of message ids, so duplicate ids collapse.
 */
package me.stream.chat.event

data class RemoveMessageEvent(val messageIds: Set<String>) : BaseEvent
