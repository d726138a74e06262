/*
 * Notification subtype naming a raffle title plus the winner's slug and username.
 */
package me.stream.data.notification

import java.util.Date

class RaffleOwnerNotification(
    id: Int,
    date: Date,
    new: Boolean,
    val raffleTitle: String,
    val winnerSlug: String,
    val winnerUsername: String,
) : Notification(id, date, new)
