package me.stream.data.contest

/**
 * Marks a user as a base user to be displayed on a user leaderboard
 */
interface BaseLeaderboardUser
