/*
 * Data class event holding a title, one winning user and the other users.
 */
package me.stream.chat.event

data class RaffleEvent(
        val title: String,
        val winner: RaffleUser,
        val others: List<RaffleUser>
) : BaseEvent
