/*
 * Marker interface implemented by the chat event classes, with no members.
 */
package me.stream.chat.event

interface BaseEvent
