/*
 * Describes a gifted subscription among three parties, giftee, subscriber and owner, each given by
 * public id, username, slug and optional avatar and channel links.
 */
package me.stream.data.notification.raw

class ApiGiftSubscriptionNotification : ApiNotification() {
    internal var data : Data? = null
    class Data {
        internal var giftee : GiftUser? = null
        internal var subscriber : GiftUser? = null
        internal var owner : GiftUser? = null
        /**
         * This GiftUser is its own nested class, so it cannot be passed where another
         * notification's GiftUser is expected.
         */
        class GiftUser {
            internal var _links : Links? = null
            internal var publicId : String? = null
            internal var username : String? = null
            internal var slug : String? = null
            class Links {
                internal var avatar : Link? = null
                internal var channel : Link? = null
                class Link {
                    internal var href : String? = null
                }
            }
        }
    }
}
