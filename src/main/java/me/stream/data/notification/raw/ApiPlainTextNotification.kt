/*
 * Older notification form whose payload is a single string rather than a Data object.
 */
package me.stream.data.notification.raw

@Deprecated("this type is used in production for older notifications but is being deprecated in favor of specific" +
    " types")
class ApiPlainTextNotification : ApiNotification() {
    internal var data : String? = null
}
