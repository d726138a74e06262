/*
 * Describes a donation notification: who donated, an optional note, and the amount as preformatted
 * text with a separate currency code, so no numeric amount is kept.
 */
package me.stream.data.notification.raw

class ApiDonationNotification : ApiNotification() {
    internal var data : Data? = null
    class Data {
        internal var formattedAmount : String? = null
        internal var currencyCode : String? = null
        internal var note : String? = null
        internal var donater : Donater? = null
        class Donater {
            internal var username : String? = null
            internal var slug : String? = null
            internal var avatar : String? = null
        }
    }
}
