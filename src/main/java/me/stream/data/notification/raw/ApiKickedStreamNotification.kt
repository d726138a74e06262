/*
 * Holds the optional message of a kicked-stream notification.
 */
package me.stream.data.notification.raw

class ApiKickedStreamNotification : ApiNotification() {
    internal var data : Data? = null
    class Data {
        internal var message : String? = null
    }
}
