/*
 * Stateless singleton implementing BaseLeaderboardUser, adding no members of its own.
 */
package me.stream.data.contest

object FooterLeaderboardUser : BaseLeaderboardUser
