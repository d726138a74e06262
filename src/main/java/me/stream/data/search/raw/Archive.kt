/*
 * Holds the fields of one archive entry as mutable properties, with nested holder classes for
 * links, statistics and viewer interactions. Every property starts at null, zero or false, so any
 * value that is never assigned keeps that default.
 */
package me.stream.data.search.raw

import me.stream.data.common.Link

class Archive {

    var title: String? = null
    var username: String? = null

    var displayName: String? = null
    var titleSlug: String? = null
    var urlId: String? = null
    var userSlug: String? = null
    var userPublicId: String? = null
    var whenUploaded: String? = null
    var duration: Int = 0

    var _links: Links? = null

    class Links {
        var hlsmp4: Link? = null
        var thumbnail: Link? = null
        var avatar: Link? = null
        var fallbackAvatar: Link? = null
        var scroll: Link? = null
        var webUrl: Link? = null
    }

    var stats: Stats? = null

    class Stats {
        var human: StatsHuman? = null
        var raw: StatsRaw? = null
    }

    class StatsHuman {
        var views: String? = null
        var likes: String? = null
    }

    /**
     * These hold integer view and like counts next to the String forms in StatsHuman, and both
     * start at 0.
     */
    class StatsRaw {
        var views = 0
        var likes = 0
    }

    var interactions: Interactions? = null

    class Interactions {
        var affection = 0
        var following = false
    }
}
