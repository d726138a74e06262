package me.stream.data.notification

import java.util.Date

/**
 * A notification of a type this client doesn't know; only the common fields and the raw `type` are kept.
 * A missing date falls back to the current time.
 */
class IncompleteNotification internal constructor(id: Int,
                                                  date: Date?,
                                                  read: Boolean,
                                                  val type: String)
    : Notification(id, date ?: Date(), read)
