/*
 * Two permission flags: changing the room and auditing its roster.
 */
package me.stream.chat.role

data class RoleInfo2(
        val canChangeRoom: Boolean,
        val canAuditRoster: Boolean
)
