/*
 * Describes a notification whose message is a list of strings, with one link that has its own text
 * and a separate text field.
 */
package me.stream.data.notification.raw

class ApiOneLinkNotification : ApiNotification() {
    internal var data : Data? = null
    class Data {
        internal var message : List<String>? = null
        internal var link : Link? = null
        internal var text : String? = null
        class Link {
            internal var href : String? = null
            internal var text : String? = null
        }
    }
}
