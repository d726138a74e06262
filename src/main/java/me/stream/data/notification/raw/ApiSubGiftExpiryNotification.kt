/*
 * Models a subGiftExpiry notification carrying the streamer's user slug and a channel link href,
 * each nullable.
 */
package me.stream.data.notification.raw

class ApiSubGiftExpiryNotification : ApiNotification() {
    internal var data: Data? = null

    class Data {
        internal var _links: Links? = null
        internal var streamerUserSlug: String? = null

        class Links {
            internal var channel: Link? = null

            class Link {
                internal var href: String? = null
            }
        }
    }
}
