/*
 * Holds a raffle notification's title and its owner, given by username and slug.
 */
package me.stream.data.notification.raw

class ApiRaffleNotification : ApiNotification() {
    internal var data : Data? = null
    class Data {
        internal var title : String? = null
        internal var owner : Owner? = null
        class Owner {
            internal var username : String? =null
            internal var slug : String? = null
        }
    }
}
