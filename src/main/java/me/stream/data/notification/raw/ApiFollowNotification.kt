/*
 * Models a follow notification as two users of the same shape, each with a username and optional
 * avatar and channel links.
 */
package me.stream.data.notification.raw

class ApiFollowNotification : ApiNotification() {
    internal var data : Data? = null
    class Data {
        // Who followed
        internal var follower : FollowUser? = null
        // Who was followed
        internal var user : FollowUser? = null
        class FollowUser {
            internal var _links : Links? = null
            internal var username : String? = null

            class Links {
                internal var avatar : Link? = null
                internal var channel : Link? = null
                class Link {
                    internal var href : String? = null
                    /**
                     * Each link may carry a template string alongside its href, and neither one is
                     * required.
                     */
                    internal var template : String?= null
                }
            }
        }
    }
}
