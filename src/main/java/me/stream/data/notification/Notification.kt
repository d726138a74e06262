/*
 * Sealed base holding id, date and new flag, so a when over its subtypes can be exhaustive.
 */
package me.stream.data.notification

import java.util.Date

sealed class Notification(val id: Int, val date: Date, val new: Boolean)
