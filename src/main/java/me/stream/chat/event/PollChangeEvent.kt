package me.stream.chat.event

/**
 * Event used when a poll is changed.
 */
object PollChangeEvent : BaseEvent
