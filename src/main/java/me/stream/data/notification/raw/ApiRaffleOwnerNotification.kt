/*
 * Holds the payload of a raffleOwner notification: a title and the winner's slug and username, all
 * nullable.
 */
package me.stream.data.notification.raw

class ApiRaffleOwnerNotification : ApiNotification() {
    internal var data: Data? = null

    class Data {
        internal var title: String? = null
        internal var winner: Winner? = null

        class Winner {
            internal var slug: String? = null
            internal var username: String? = null
        }
    }
}
