/*
 * Notification subtype naming a raffle title plus the chat room owner's slug and username.
 */
package me.stream.data.notification

import java.util.Date

class RaffleNotification(
    id: Int,
    date: Date,
    new: Boolean,
    val raffleTitle: String,
    val chatRoomOwnerSlug: String,
    val chatRoomOwnerUsername: String,
) : Notification(id, date, new)
