/*
 * Roster member built by Roster.toItem, with userSlug holding the relative profile path and the
 * avatar optional.
 */
package me.stream.chat.roster

data class RosterActor(val username: String,
                       val userSlug: String,
                       val clientSlug: String,
                       val publicId: String,
                       val role: String,
                       val avatar: String?)
