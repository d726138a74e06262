/*
 * Holds one leaderboard entry: the user, their rank and point totals.
 */
package me.stream.data.contest

import me.stream.data.search.User

class LeaderboardUser(
    val user: User,
    val rank: Int,
    val pointsToNextRank: Long,
    val points: Long
) : BaseLeaderboardUser
