/*
 * Models a subAmountChange notification whose data nests a product, its owner's slug and username,
 * and the owner's avatar href. Every level is nullable.
 */
package me.stream.data.notification.raw

class ApiSubAmountChangeNotification : ApiNotification() {
    internal var data: Data? = null

    class Data {
        internal var product: Product? = null

        class Product {
            internal var owner: User? = null

            class User {
                /**
                 * Under Gson's default field naming, the JSON key must be exactly _links.
                 */
                internal var _links: Links? = null
                internal var slug: String? = null
                internal var username: String? = null

                class Links {
                    internal var avatar: Link? = null

                    class Link {
                        internal var href: String? = null
                    }
                }
            }
        }
    }
}
