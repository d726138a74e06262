/*
 * Event carrying a room mode and a flag that records whether it changed.
 */
package me.stream.chat.event

import me.stream.chat.settings.RoomMode

class RoomModeChangeEvent(val roomMode: RoomMode, val changed: Boolean): BaseEvent
