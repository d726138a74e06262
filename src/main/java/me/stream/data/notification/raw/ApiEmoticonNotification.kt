/*
 * Carries an emoticon notification's message along with two optional links, one to a static
 * emoticon and one to its animated form.
 */
package me.stream.data.notification.raw

class ApiEmoticonNotification : ApiNotification() {
    internal var data : Data? = null
    class Data {
        internal var message : String?= null
        internal var _links : Links? = null

        class Links {
            internal var emoticon : Link? = null
            internal var emoticonAnimated : Link? = null

            class Link {
                internal var href : String? = null
            }
        }
    }
}
