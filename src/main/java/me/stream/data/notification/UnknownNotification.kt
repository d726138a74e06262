/*
 * Fallback subtype keeping the raw type string; a null date becomes the construction time via
 * Date().
 */
package me.stream.data.notification

import java.util.Date

class UnknownNotification(id: Int, date: Date?, new: Boolean, val type: String) :
    Notification(id, date ?: Date(), new)
