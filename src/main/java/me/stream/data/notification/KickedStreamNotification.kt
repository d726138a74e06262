/*
 * Notification subtype whose only extra field is a message that may be null.
 */
package me.stream.data.notification

import java.util.Date

class KickedStreamNotification(id: Int, date: Date, new: Boolean, val message: String?) : Notification(id, date, new)
