/*
 * Holds a channel record as mutable properties, with nested holder classes. StreamApiRequest
 * receives it from both channel endpoints and hands it to Stream.create together with the client
 * slug and the base URL. Nullable properties start at null, lists start empty, and counters and
 * flags start at zero or false, so any part that is never assigned keeps that default.
 */
package me.stream.data.search.raw

import me.stream.data.common.Link

class ChannelV2 {

    var slug: String? = null
    var userPublicId: String? = null
    var username: String? = null
    var displayName: String? = null
    var chatroomId: String? = null
    var suggestions: List<TopicSuggestion> = emptyList()
    var stickerPreferences: StickerPreferences? = null
    var giftProfile: GiftProfile? = null
    var subscribeCoins: SubscribeCoins? = null
    var _links: Links? = null
    var stats: Stats? = null
    var interactions: Interactions? = null
    var donateProfile: DonateProfile? = null
    var _embedded: Embedded? = null

    /**
     * Stream lists exist both here and under _embedded, and each starts empty. Stream here is the
     * raw type from this package.
     */
    var streams: List<Stream> = emptyList()

    class Embedded {
        var streams: List<Stream> = emptyList()
    }

    class Links {
        var avatar: Link? = null
        var banner: Link? = null
        var fallbackAvatar: Link? = null
        var subscribeCoins: String? = null
    }

    class Stats {
        var human: StatsHuman? = null
        var raw: StatsRaw? = null
    }

    class StatsHuman {
        var viewers: String? = null
        var followers: String? = null
        var subscribers: String? = null
        var totalViews: String? = null
        var following: String? = null
    }

    /**
     * These counts are Long, unlike the Int counters in Archive, and StatsHuman carries String
     * values under the same names.
     */
    class StatsRaw {
        var viewers = 0L
        var followers = 0L
        var subscribers = 0L
        var totalViews = 0L
        var following = 0L
    }

    class Interactions {
        var subscribed = false
        var following = false
    }

    class SubscribeCoins {
        var amount = 0
        var currency: String? = null
    }

    class GiftProfile {
        var enabled = false
    }

    class StickerPreferences {
        var allowStickers = false
    }

    class DonateProfile {
        var enabled = false
    }

    class TopicSuggestion {
        var slug: String? = null
        var duration = 0
        var orderNumber = 0
    }
}
