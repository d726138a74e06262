/*
 * Holds one page of notifications and the href of the next page's link; either may be absent.
 */
package me.stream.data.notification.raw

class ApiResponse {
    internal var _links: Links? = null
    internal var notifications: List<NotificationContent>? = null

    inner class Links {
        internal var next: Link? = null

        inner class Link {
            internal var href: String? = null
        }
    }
}
