/*
 * Records a gift between a gifter and a giftee, with a note and a currency code, and every field
 * starts null.
 */
package me.stream.data.notification.raw

class ApiGiftNotification : ApiNotification() {
    internal var data : Data? = null
    class Data {
        internal var giftee : GiftUser? = null
        internal var gifter : GiftUser? = null
        /**
         * Unlike a donation's formatted text, the amount here is a nullable integer, so null means
         * the value is absent rather than zero.
         */
        internal var amount : Int? = null
        internal var currencyCode : String? = null
        internal var note : String? = null
        class GiftUser {
            internal var publicId : String? = null
            internal var username : String? = null
            internal var slug :String? = null
            internal var avatar : String? = null
        }
    }
}
