/*
 * Models one multistream search result as nested mutable holders: identity, title and an ended
 * flag at the top, then live and owner streams, invited users, viewer counts and a thumbnail link.
 * Every property has a default, so an empty instance is valid.
 */
package me.stream.data.search.raw

class MultiStream() {
    var publicId: String? = null
    var chatroomId: String? = null
    var title: String? = null
    var slug: String? = null
    var description: String? = null
    var ended: Boolean = false
    var _embedded: Embedded? = null
    var stats: Stats? = null
    var _links: Links? = null

    class Embedded {
        var live: Live? = null
        var owner: Owner? = null
        var invited: List<Invited> = emptyList()

        class Live {
            var _embedded: StreamsEmbedded? = null
        }
        class Invited {
            var status: String? = null
            var user: ChannelV2? = null
        }
        class Owner {
            var username: String? = null
            var _embedded: StreamsEmbedded? = null
            var _links: OwnerLinks? = null
            /**
             * Reads through _links and gives null when _links is null.
             */
            val avatar get() = _links?.avatar
            val banner get() = _links?.banner
        }
        class OwnerLinks {
            var avatar: me.stream.data.common.Link? = null
            var banner: me.stream.data.common.Link? = null
        }
    }
    class StreamsEmbedded {
        var streams: List<Stream> = emptyList()
    }
    class Stats {
        var human: Human? = null
        var raw: Raw? = null

        class Human {
            var combinedViewers: String? = null
            var viewers: String? = null
        }
        class Raw {
            /**
             * These default to 0, so a missing count reads as zero rather than null as it does in
             * Human.
             */
            var combinedViewers: Int = 0
            var viewers: Int = 0
        }
    }
    class Links {
        /**
         * Uses the nested Link, not the common Link that OwnerLinks uses.
         */
        var thumbnail: Link? = null
    }
    class Link {
        var template: String? = null
    }
}
