/*
 * Models the payload that both sub and resub notifications map to: the subscriber's slug,
 * username, avatar and channel hrefs, and a resub count.
 */
package me.stream.data.notification.raw

class ApiSubscribedToYouNotification : ApiNotification() {
    internal var data: Data? = null

    class Data {
        internal var subscriber: Subscriber? = null
        /**
         * Data has a no-arg constructor, so an absent key stays 0. An explicit JSON null sets it
         * to null.
         */
        internal var resubCount: Int? = 0

        class Subscriber {
            internal var _links: Links? = null
            internal var slug: String? = null
            internal var username: String? = null

            class Links {
                internal var avatar: Link? = null
                internal var channel: Link? = null

                class Link {
                    internal var href: String? = null
                }
            }
        }
    }
}
