/*
 * Holds nullable profile fields of a mentioned user, each readable anywhere but settable only
 * within the module.
 */
package me.stream.data.common.raw

class Mention {
    var username: String? = null
        internal set
    var displayName: String? = null
        internal set
    var slug: String? = null
        internal set
    var publicId: String? = null
        internal set
    var avatar: String? = null
        internal set
    var fallbackAvatar: String? = null
        internal set
}
