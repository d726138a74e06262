/*
 * Describes a purchase receipt: a transaction with an invoice and a state, and a product with a
 * name, an amount kept as text and an owner linked to a channel.
 */
package me.stream.data.notification.raw

class ApiProductReceiptNotification : ApiNotification() {
    internal var data : Data? = null
    class Data {
        internal var transaction : Transaction? = null
        internal var product : Product? = null
        class Transaction {
            internal var invoice : String? = null
            internal var state : String? = null
            /**
             * Defaults to false rather than null, so a missing value cannot be told apart from an
             * explicit false.
             */
            internal var payment = false
        }

        class Product {
            internal var name : String? = null
            internal var amount : String? = null
            internal var owner : Owner? = null
            class Owner {
                internal var _links  : Links? = null
                internal var username : String? = null
                class Links{
                    internal var channel: Channel? = null
                    class Channel{
                        internal var href : String? = null
                    }
                }
            }
        }
    }
}
