/*
 * Event carrying a role string and a flag that records whether it changed.
 */
package me.stream.chat.event

class RoleChangeEvent(val role: String, val changed: Boolean): BaseEvent
