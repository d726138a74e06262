/*
 * Notification subtype whose nullable message is a var, so it can be reassigned after
 * construction.
 */
package me.stream.data.notification

import java.util.Date

class PlainTextNotification(id: Int, date: Date, new: Boolean, var message: String?) :
    Notification(id, date, new)
