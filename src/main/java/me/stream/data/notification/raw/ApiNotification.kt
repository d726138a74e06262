/*
 * Sealed base giving every notification an id, a new flag, a type and a creation string, with id
 * and new defaulting to 0 and false rather than null.
 */
package me.stream.data.notification.raw

sealed class ApiNotification {
    internal var id = 0
    internal var new = false
    internal var type : String? = null
    internal var created : String? = null
}
