/*
 * Value type holding a username, an avatar URL and a public id, where equality compares all three.
 */
package me.stream.chat.event

data class RaffleUser(val username: String, val avatarUrl: String, val userPublicId: String)
