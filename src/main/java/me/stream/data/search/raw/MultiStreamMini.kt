/*
 * Flat multistream summary with owner details; text defaults to null and isLive to false.
 */
package me.stream.data.search.raw

class MultiStreamMini() {
    var publicId: String? = null
    var slug: String? = null
    var title: String? = null
    var isLive: Boolean = false
    var username: String? = null
    var avatar: String? = null
    var userSlug: String? = null
}
