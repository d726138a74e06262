/*
 * Has the same three-party shape as the gift subscription notification, with giftee, subscriber
 * and owner each carrying an id, names and optional links.
 */
package me.stream.data.notification.raw

class ApiGiftedUserSubscriptionNotification : ApiNotification() {
    internal var data : Data? = null
    class Data {
        internal var giftee : GiftUser? = null
        internal var subscriber : GiftUser? = null
        internal var owner : GiftUser? = null
        /**
         * Though its fields match, this GiftUser is a separate type from the one nested in
         * ApiGiftSubscriptionNotification.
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
