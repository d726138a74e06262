/*
 * Singleton BaseLeaderboardUser that carries no data, unlike LeaderboardUser.
 */
package me.stream.data.contest

object LoadingMoreLeaderboardUser : BaseLeaderboardUser
