package me.stream.chat.event

/**
 * Event used when a poll is deleted.
 */
object PollDeletedEvent : BaseEvent
