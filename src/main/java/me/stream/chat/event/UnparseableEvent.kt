package me.stream.chat.event

/**
 * Event for data that could not be parsed.
 */
class UnparseableEvent : BaseEvent
