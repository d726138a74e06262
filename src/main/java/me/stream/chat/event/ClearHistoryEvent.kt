/*
 * Event with no fields, so its type alone carries the meaning.
 */
package me.stream.chat.event

class ClearHistoryEvent: BaseEvent
