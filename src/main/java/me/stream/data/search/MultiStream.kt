/*
 * Builds a search-result multistream from a raw API object, then turns its stored image templates
 * into URLs sized to a requested width and height. The companion factory checks the required
 * fields and collects the owner's streams first. It then adds live streams not already taken from
 * the owner, lists accepted invitees who are offline, and keeps the larger of two viewer counts.
 * The instance methods read the stored templates, and the thumbnail lookup falls back to the first
 * collected stream.
 */
package me.stream.data.search

import me.stream.data.util.ImageUrlFromTemplate

data class MultiStream(
        val title: String,
        val description: String,
        val publicId: String,
        val chatroomId: String,
        val slug: String,
        var streams: List<Stream>,
        var offlineUsers: List<User>,
        val ownerUsername: String,
        val ownerAvatarTemplate: String?,
        val ownerBannerUrlTemplate: String?,
        val viewers: Int,
        val viewersHuman: String,
        val active: Boolean,
        val thumbnailUrlTemplate: String?
) : SearchResultItem {
    companion object {
        /**
         * Throws NullPointerException when title, publicId, chatroomId or slug is null, while a
         * null description becomes an empty string; baseApiUrl is only passed on to Stream.create
         * and User.createFromApi.
         */
        fun create(apiMultiStream: me.stream.data.search.raw.MultiStream, baseApiUrl: String): MultiStream {
            val streams = mutableListOf<Stream>()

            val title = apiMultiStream.title ?: throw NullPointerException("missing title")
            val description = apiMultiStream.description ?: ""
            val publicId = apiMultiStream.publicId ?: throw NullPointerException("missing publicId")
            val chatroomId = apiMultiStream.chatroomId ?: throw NullPointerException("missing chatroomId")
            val slug = apiMultiStream.slug ?: throw NullPointerException("missing slug")

            // When the embedded owner or its username is missing, these keep their empty-string
            // defaults and active stays false; the image getters below treat the empty templates
            // like null.
            var ownerUsername = ""
            var ownerAvatarTemplate: String? = ""
            var ownerBannerUrlTemplate: String? = ""
            var active = false
            val ownerStreams = mutableListOf<String>()
            if (apiMultiStream._embedded != null && apiMultiStream._embedded!!.owner != null) {
                val owner = apiMultiStream._embedded!!.owner!!
                if (owner.username != null) {
                    ownerUsername = owner.username!!
                    ownerAvatarTemplate = owner.avatar?.template
                    ownerBannerUrlTemplate = owner.banner?.template

                    if (owner._embedded != null && owner._embedded!!.streams != null) {
                        for (rawStream in owner._embedded!!.streams!!) {
                            // The raw flag counts here even when Stream.create returns null for
                            // this stream.
                            if (rawStream.isActive) {
                                active = true
                            }
                            val stream = Stream.create(rawStream, baseApiUrl)
                            if (stream != null) {
                                streams.add(stream)
                                // Records the public ids of converted owner streams so the live
                                // loop below does not add the same stream twice.
                                ownerStreams.add(stream.publicId)
                            }
                        }
                    }
                }
            }
            if (apiMultiStream._embedded != null && apiMultiStream._embedded!!.live != null && apiMultiStream._embedded!!.live!!._embedded != null && apiMultiStream._embedded!!.live!!._embedded!!.streams != null) {
                for (rawStream in apiMultiStream._embedded!!.live!!._embedded!!.streams!!) {
                    // Only converted owner streams are in ownerStreams, so an owner stream that
                    // Stream.create rejected is tried again here if it also appears among the live
                    // streams.
                    if (rawStream.publicId !in ownerStreams) {
                        val stream = Stream.create(rawStream, baseApiUrl)
                        if (stream != null) {
                            streams.add(stream)
                            // Unlike the owner loop, activity here is read from the converted
                            // stream, so live streams that fail to convert never set active.
                            if (stream.isActive) {
                                active = true
                            }
                        }
                    }
                }
            }

            // Accepted invitees that are not streaming and are not the owner
            val streamUserSlugs = streams.map { it.userSlug }
            // Keeps accepted invitees whose slug matches no collected stream, then drops the one
            // whose username equals the owner's; e.g. with streams from slugs a and b, an accepted
            // invitee b is left out.
            val offlineUsers: List<User> = if (apiMultiStream._embedded != null && apiMultiStream._embedded!!.invited != null) {
                apiMultiStream._embedded!!.invited!!.filter { it.status == "accepted" }.filter { it.user?.slug !in streamUserSlugs }.map { User.createFromApi(it.user, baseApiUrl) }.filter { it.username != ownerUsername }
            } else listOf()

            var viewers: Int = apiMultiStream.stats?.raw?.viewers ?: 0
            var viewersHuman: String = apiMultiStream.stats?.human?.viewers ?: "0"
            val combinedViewers: Int = apiMultiStream.stats?.raw?.combinedViewers ?: 0
            val combinedViewersHuman: String = apiMultiStream.stats?.human?.combinedViewers ?: "0"
            // Uses the combined figures when they are at least as large: viewers 10 and combined
            // 25 give 25 with the combined human text, while viewers 30 and combined 25 keep 30.
            if (viewers <= combinedViewers) {
                viewers = combinedViewers
                viewersHuman = combinedViewersHuman
            }

            // Stays null when _links or its thumbnail is absent, which makes getThumbnailUrl use
            // the first stream instead.
            var thumbnailUrlTemplate: String? = null
            if (apiMultiStream._links != null && apiMultiStream._links!!.thumbnail != null) {
                thumbnailUrlTemplate = apiMultiStream._links!!.thumbnail!!.template
            }

            return MultiStream(title, description, publicId, chatroomId, slug, streams, offlineUsers, ownerUsername, ownerAvatarTemplate, ownerBannerUrlTemplate, viewers, viewersHuman, active, thumbnailUrlTemplate)
        }
    }

    fun getThumbnailUrl(sourceWidth: Int, sourceHeight: Int): String? {
        // An empty template is treated the same as a missing one.
        if (thumbnailUrlTemplate != null && thumbnailUrlTemplate != "") {
            return ImageUrlFromTemplate.getUrl(thumbnailUrlTemplate, sourceWidth, sourceHeight)
        }
        // Without a template, this falls back to the first stream, and returns null when there
        // is no stream.
        if (streams.isEmpty() || streams[0].streamImages.thumbnailUrl == null) return null
        return streams[0].streamImages.getThumbnailUrl(sourceWidth, sourceHeight)
    }

    /**
     * Returns null for a null or empty template, which includes the empty default set when no
     * owner username was present.
     */
    fun getOwnerBannerUrl(sourceWidth: Int, sourceHeight: Int): String? {
        if (ownerBannerUrlTemplate != null && ownerBannerUrlTemplate != "") {
            return ImageUrlFromTemplate.getUrl(ownerBannerUrlTemplate, sourceWidth, sourceHeight)
        } else return null
    }

    /**
     * Same rule as the banner: a null or empty avatar template gives null instead of a URL.
     */
    fun getOwnerAvatar(sourceWidth: Int, sourceHeight: Int): String? {
        if (ownerAvatarTemplate != null && ownerAvatarTemplate != "") {
            return ImageUrlFromTemplate.getUrl(ownerAvatarTemplate, sourceWidth, sourceHeight)
        } else return null
    }
}
