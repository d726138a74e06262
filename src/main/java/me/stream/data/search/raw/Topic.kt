/*
 * Describes a topic by id, names and counts, with icon, cover and banner links in a non-null Links
 * holder.
 */
package me.stream.data.search.raw

import me.stream.data.common.Link

class Topic() {
    var id: String? = null
    var name: String? = null
    var slug: String? = null
    var acTagName: String? = null

    /**
     * The counts are nullable Long, so an absent count stays distinct from zero.
     */
    var viewers: Long? = null
    var streamers: Long? = null
    var archiveViews: Long? = null
    var archiveLikes: Long? = null
    var archivesCount: Long? = null

    var _links = Links()

    class Links {
        var icon: Link? = null
        var cover: Link? = null
        var banner: Link? = null
    }
}
