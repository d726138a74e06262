/*
 * Holds a chat notification's payload: the message text with its author, tags and mentions, plus a
 * link to the chat room. Every field starts null and is set afterwards.
 */
package me.stream.data.notification.raw

import me.stream.data.common.raw.Author
import me.stream.data.common.raw.Mention
import me.stream.data.common.raw.Tag

class ApiChatNotification : ApiNotification() {
    internal var data: Data? = null

    class Data {
        internal var message : String? = null
        internal var author : Author? = null
        internal var tags : List<Tag>? = null
        internal var mentions : List<Mention>? = null

        internal var _links : Links? = null
        class Links {
            internal var chatRoom : Link? = null
            class Link {
                internal var href : String? =null
            }

        }
    }
}
