/*
 * Turns raw search API records into a Stream model with required identity fields, image URL
 * helpers, stats and feature flags. Callers use one of the two companion create functions. One
 * reads a raw search stream directly. The other reads a ChannelV2 and picks one of its embedded
 * streams by client slug. Both return null when a required identifier is missing; otherwise they
 * build the constructor fields, then fill the privately settable state, backing lists and stats on
 * the new instance. Those lists are exposed through lazy copies, so the fill must finish before
 * anyone reads tags, topics or multiStreams.
 */
package me.stream.data.search

import me.stream.data.common.Tag
import me.stream.data.search.raw.ChannelV2
import me.stream.data.util.ImageUrlFromTemplate

/**
 * Constructor fields are the identity used by equals and hashCode; everything declared in the body
 * is extra state that the companion factories set after construction.
 */
data class Stream(
    var username: String,
    var displayName: String,
    var title: String,
    var clientSlug: String,
    var userPublicId: String,
    var chatroomId: String,
    var userSlug: String,
    var publicId: String,
    val webUrl: String,
    val streamImages: StreamImages,
    val topicSuggestions: List<TopicSuggestion>
) : SearchResultItem {
    /**
     * Backing list filled by the companion factories; tags copies it once, on first access, and
     * keeps that copy, so entries added after the first read never show through tags.
     */
    private val _tags = mutableListOf<Tag>()
    val tags: List<Tag> by lazy {
        _tags.toList()
    }

    /**
     * Same rule as tags: multiStreams is a one-time copy taken on first read.
     */
    private val _multiStreams = mutableListOf<MultiStream>()
    val multiStreams: List<MultiStream> by lazy {
        _multiStreams.toList()
    }

    /**
     * Same rule as tags: topics is a one-time copy taken on first read.
     */
    private val _topics = mutableListOf<Topic>()
    val topics: List<Topic> by lazy {
        _topics.toList()
    }

    /**
     * Taken from the hlsMp4 link href of the chosen raw stream; null when that link is absent.
     */
    var hlsUrl: String? = null
        private set

    var isUserSubscribed: Boolean = false
        private set

    var isFollowing: Boolean = false
        private set

    private var active: Boolean = false

    /**
     * True only when the raw active flag is set, hlsUrl is present and not blank, and publicId is
     * not blank; e.g. an active record with hlsUrl "" reports false.
     */
    val isActive: Boolean
        get() = active && !hlsUrl.isNullOrBlank() && publicId.isNotBlank()

    /**
     * Ad info
     */
    private var prerollUrlTemplate: String? = null

    /**
     * Stays 0 when the record has no ads block; otherwise it is copied from the block's retries,
     * together with the preroll template.
     */
    var adRetries: Int = 0
        private set

    /**
     * Coin Subscription Info
     */
    var subscribeCoinCost: Int = 0
        private set

    /**
     * Set together with subscribeCoinCost, and only when a non-blank coin subscription URL and a
     * price in the "SMC" currency are both present; otherwise this stays null and the cost stays
     * 0.
     */
    var subscribeCoinsUrl: String? = null
        private set

    /**
     * Copied unchanged from the chosen raw stream record.
     */
    var manifest: String? = null
        private set

    /**
     * Stats
     */
    lateinit var stats: Stats
        /**
         * Both create functions assign stats before returning; reading it on a Stream built
         * through the constructor alone throws UninitializedPropertyAccessException.
         */
        private set

    /**
     * The three feature flags are set only by the ChannelV2 factory; streams built from a raw
     * search record report false for stickers, gifts and donations.
     */
    private var stickersEnabled = false
    fun areStickersEnabled(): Boolean = stickersEnabled

    private var giftsEnabled = false
    fun areGiftsEnabled(): Boolean = giftsEnabled

    private var donationsEnabled = false
    fun areDonationsEnabled(): Boolean = donationsEnabled

    /**
     * Shows only title, hlsUrl, publicId and username; a null hlsUrl prints as the text null.
     */
    override fun toString(): String {
        return "Stream{" +
                "title='" + title + '\''.toString() +
                ", hlsUrl='" + hlsUrl + '\''.toString() +
                ", publicId='" + publicId + '\''.toString() +
                ", username='" + username + '\''.toString() +
                '}'.toString()
    }

    /**
     * Compares only the constructor fields, so two streams that differ just in tags, stats,
     * hlsUrl, flags or other body state are equal; keep this in step with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stream) return false

        if (username != other.username) return false
        if (displayName != other.displayName) return false
        if (title != other.title) return false
        if (clientSlug != other.clientSlug) return false
        if (userPublicId != other.userPublicId) return false
        if (chatroomId != other.chatroomId) return false
        if (userSlug != other.userSlug) return false
        if (publicId != other.publicId) return false
        if (webUrl != other.webUrl) return false
        if (streamImages != other.streamImages) return false
        if (topicSuggestions != other.topicSuggestions) return false

        return true
    }

    /**
     * Folds the same eleven fields as equals with the multiply-by-31 pattern, so streams that are
     * equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = username.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + clientSlug.hashCode()
        result = 31 * result + userPublicId.hashCode()
        result = 31 * result + chatroomId.hashCode()
        result = 31 * result + userSlug.hashCode()
        result = 31 * result + publicId.hashCode()
        result = 31 * result + webUrl.hashCode()
        result = 31 * result + streamImages.hashCode()
        result = 31 * result + topicSuggestions.hashCode()
        return result
    }

    /**
     * Holds fixed hrefs and size templates for each image kind; the getters prefer a template
     * rendered for the requested width and height.
     */
    data class StreamImages(
        val avatarUrl: String?,
        val avatarUrlTemplate: String?,
        val rawAvatarUrl: String?,
        val usingDefaultAvatar: Boolean,
        val thumbnailUrl: String?,
        val thumbnailUrlTemplate: String?,
        val thumbnailSquareUrl: String?,
        val thumbnailSquareUrlTemplate: String?,
        val bannerUrl: String?,
        val bannerUrlTemplate: String?
    ) {

        /**
         * Renders the template for the given size when there is one; otherwise it falls back to
         * the fixed avatar href, which may itself be null.
         */
        fun getAvatarUrl(width: Int, height: Int): String? {
            return avatarUrlTemplate?.let { ImageUrlFromTemplate.getUrl(it, width, height) } ?: avatarUrl
        }

        /**
         * Same template-then-href fallback as the avatar.
         */
        fun getBannerUrl(width: Int, height: Int): String? {
            return bannerUrlTemplate?.let { ImageUrlFromTemplate.getUrl(it, width, height) } ?: bannerUrl
        }

        /**
         * Unlike avatar and banner, this has no fallback to thumbnailUrl: without a template it
         * returns null.
         */
        fun getThumbnailUrl(width: Int, height: Int): String? {
            return thumbnailUrlTemplate?.let { ImageUrlFromTemplate.getUrl(it, width, height) }
        }

        /**
         * Like the thumbnail, this returns null when there is no template.
         */
        fun getThumbnailSquareUrl(width: Int, height: Int): String? {
            return thumbnailSquareUrlTemplate?.let { ImageUrlFromTemplate.getUrl(it, width, height) }
        }
    }

    /**
     * Raw counts alongside their preformatted text; the factories fill any missing value with 0 or
     * "0".
     */
    data class Stats(
        val rawViewers: Long,
        val rawFollowers: Long,
        val rawFollowing: Long,
        val rawTotalViews: Long,
        val rawSubscribers: Long,
        val humanViewers: String,
        val humanFollowers: String,
        val humanFollowing: String,
        val humanTotalViews: String,
        val humanSubscribers: String
    )

    /**
     * Built from ChannelV2 suggestions in sorted order; the raw search factory leaves this list
     * empty.
     */
    data class TopicSuggestion(
        val topicSlug: String,
        val durationSeconds: Int
    )

    /**
     * Constructible only inside the module; the factories copy each raw multi-stream entry field
     * for field.
     */
    class MultiStream internal constructor(
        val title: String,
        val publicId: String,
        val chatroomId: String,
        val slug: String
    )

    companion object {
        /**
         * Returns null if username, displayName, clientSlug, userPublicId, chatroomId, publicId or
         * userSlug is missing; a missing title becomes an empty string instead.
         */
        fun create(apiStream: me.stream.data.search.raw.Stream, baseUrl: String): Stream? {
            val username =
                apiStream.username ?: return null

            val displayName =
                apiStream.displayName ?: return null

            val title =
                apiStream.title ?: ""

            val clientSlug =
                apiStream.clientSlug ?: return null

            val userPublicId =
                apiStream.userPublicId ?: return null

            val chatroomId =
                apiStream.chatroomId ?: return null

            val publicId =
                apiStream.publicId ?: return null

            val userSlug =
                apiStream.userSlug ?: return null

            val streamImages =
                makeStreamImagesFromApiStream(apiStream)

            // webUrl joins baseUrl and userSlug with a slash, e.g. base "h" and slug "s" give
            // "h/s"; topic suggestions are empty for this source.
            val stream = Stream(
                username,
                displayName,
                title,
                clientSlug,
                userPublicId,
                chatroomId,
                userSlug,
                publicId,
                "$baseUrl/$userSlug",
                streamImages,
                emptyList()
            )

            // Tags for which Tag.create returns null are dropped, so one unreadable tag does not
            // reject the whole stream.
            apiStream.tags?.let { retrievedTags ->
                stream._tags.addAll(retrievedTags.mapNotNull { Tag.create(it) })
            }

            apiStream
                .topics?.let { topics ->
                    stream._topics.addAll(topics.mapNotNull { Topic.createFromApi(it) })
                }

            stream.hlsUrl = apiStream
                .links
                ?.hlsMp4
                ?.href
            // Follow and subscribe flags stay false when the record has no interactions block.
            apiStream
                .interactions
                ?.let { interactions ->
                    stream.isFollowing = interactions.isFollowing
                    stream.isUserSubscribed = interactions.isSubscribed
                }

            stream.active = apiStream.isActive
            // Each missing stats branch defaults to 0 for counts and "0" for text, so stats is
            // assigned even when the record carries no stats.
            stream.stats = Stats(
                rawViewers = apiStream.stats?.raw?.viewers ?: 0L,
                rawFollowers = apiStream.stats?.raw?.followers ?: 0L,
                rawFollowing = apiStream.stats?.raw?.following ?: 0L,
                rawTotalViews = apiStream.stats?.raw?.totalViews ?: 0L,
                rawSubscribers = apiStream.stats?.raw?.subscribers ?: 0L,
                humanViewers = apiStream.stats?.human?.viewers ?: "0",
                humanFollowers = apiStream.stats?.human?.followers ?: "0",
                humanFollowing = apiStream.stats?.human?.following ?: "0",
                humanTotalViews = apiStream.stats?.human?.totalViews ?: "0",
                humanSubscribers = apiStream.stats?.human?.subscribers ?: "0",
            )

            apiStream.multiStreams?.let { multiStreams ->
                val mappedMultiStreams = multiStreams.map {
                    MultiStream(
                        it.title,
                        it.publicId,
                        it.chatroomId,
                        it.slug
                    )
                }
                stream._multiStreams.addAll(mappedMultiStreams)
            }

            // prerollUrlTemplate and adRetries change only when an ads block exists.
            val ads = apiStream.ads
            if (ads != null) {
                stream.prerollUrlTemplate = ads.prerollUrlTemplate
                stream.adRetries = ads.retries
            }

            val links =
                apiStream.links
            val subscribeCoins =
                apiStream.subscribeCoins

            // Coin pricing is recorded only when links and subscribeCoins both exist, the URL is
            // not blank and the currency is exactly "SMC"; any other currency leaves the cost at 0
            // and the URL null.
            if (links != null && subscribeCoins != null) {
                links.subscribeCoinsUrl?.let { url ->
                    if (url.isNotBlank() && "SMC" == subscribeCoins.mCurrency) {
                        stream.subscribeCoinCost = subscribeCoins.mAmount
                        stream.subscribeCoinsUrl = url
                    }
                }
            }

            stream.manifest = apiStream.manifest

            return stream
        }

        /**
         * Builds from a channel record using the last embedded stream whose clientSlug matches the
         * argument. Returns null when _embedded, username or displayName is missing, when no
         * stream matches, or when the match lacks a required identifier.
         */
        fun create(
            channelV2: ChannelV2,
            clientSlug: String,
            baseUrl: String
        ): Stream? {
            val embedded = channelV2._embedded ?: return null

            val username =
                channelV2.username ?: return null

            val displayName =
                channelV2.displayName ?: return null

            // lastOrNull takes the latest match in list order; e.g. embedded streams with slugs a,
            // b, a and argument a select the third.
            val lastStream = embedded.streams.lastOrNull { it.clientSlug == clientSlug } ?: return null

            val title =
                lastStream.title ?: ""

            val userPublicId =
                lastStream.userPublicId ?: return null

            val chatroomId =
                lastStream.chatroomId ?: return null

            val publicId =
                lastStream.publicId ?: return null

            val userSlug =
                lastStream.userSlug ?: return null

            val streamImages =
                makeStreamImagesFromApiStream(lastStream)

            // Unlike the raw search path, this path carries sorted topic suggestions from the
            // channel.
            val topicSuggestions = makeTopicSuggestionsFromChannelV2(channelV2)

            val stream = Stream(
                username,
                displayName,
                title,
                clientSlug,
                userPublicId,
                chatroomId,
                userSlug,
                publicId,
                "$baseUrl/$userSlug",
                streamImages,
                topicSuggestions
            )

            // Links, interactions, stats, coins and feature flags come from the channel itself,
            // while images, hlsUrl, tags, topics, multi-streams, ads and manifest come from the
            // selected embedded stream.
            val channelLinks = channelV2._links
            val interactions = channelV2.interactions
            if (interactions != null) {
                stream.isFollowing = interactions.following
                stream.isUserSubscribed = interactions.subscribed
            }

            val stats = channelV2.stats
            stream.stats = Stats(
                rawViewers = stats?.raw?.viewers ?: 0L,
                rawFollowers = stats?.raw?.followers ?: 0L,
                rawFollowing = stats?.raw?.following ?: 0L,
                rawTotalViews = stats?.raw?.totalViews ?: 0L,
                rawSubscribers = stats?.raw?.subscribers ?: 0L,
                humanViewers = stats?.human?.viewers ?: "0",
                humanFollowers = stats?.human?.followers ?: "0",
                humanFollowing = stats?.human?.following ?: "0",
                humanTotalViews = stats?.human?.totalViews ?: "0",
                humanSubscribers = stats?.human?.subscribers ?: "0"
            )

            val subscribeCoins =
                channelV2.subscribeCoins

            // Same "SMC" gate as the raw path, but the URL comes from the channel's
            // _links.subscribeCoins field.
            if (channelLinks != null && subscribeCoins != null) {
                channelLinks.subscribeCoins?.let { url ->
                    if (url.isNotBlank() && "SMC" == subscribeCoins.currency) {
                        stream.subscribeCoinCost = subscribeCoins.amount
                        stream.subscribeCoinsUrl = url
                    }
                }
            }

            // A missing preference or profile block means that feature is off.
            val stickerPreferences = channelV2.stickerPreferences
            stream.stickersEnabled = stickerPreferences?.allowStickers ?: false
            val giftProfile = channelV2.giftProfile
            stream.giftsEnabled = giftProfile?.enabled ?: false
            val donateProfile = channelV2.donateProfile
            stream.donationsEnabled = donateProfile?.enabled ?: false

            lastStream.tags?.let { retrievedTags ->
                stream._tags.addAll(retrievedTags.mapNotNull { Tag.create(it) })
            }

            lastStream
                .topics?.let { topics ->
                    stream._topics.addAll(topics.mapNotNull { Topic.createFromApi(it) })
                }

            // hlsUrl and active set here, together with publicId, decide isActive.
            val links = lastStream.links
            stream.hlsUrl = links?.hlsMp4?.href
            stream.active = lastStream.isActive

            lastStream.multiStreams?.let { multiStreams ->
                val mappedMultiStreams = multiStreams.map {
                    MultiStream(
                        it.title,
                        it.publicId,
                        it.chatroomId,
                        it.slug
                    )
                }
                stream._multiStreams.addAll(mappedMultiStreams)
            }

            val ads = lastStream.ads
            if (ads != null) {
                stream.prerollUrlTemplate = ads.prerollUrlTemplate
                stream.adRetries = ads.retries
            }

            stream.manifest = lastStream.manifest

            return stream
        }

        /**
         * Streams with missing required fields are dropped, so the result can be shorter than the
         * input; the remaining streams keep their input order.
         */
        fun createListFromApiStreamList(
            apiStreams: List<me.stream.data.search.raw.Stream>,
            baseUrl: String
        ): List<Stream> {
            return apiStreams.mapNotNull { apiStream ->
                create(apiStream, baseUrl)
            }
        }

        /**
         * Shared by both factories, since the ChannelV2 path passes its selected embedded stream,
         * which has this same raw type.
         */
        private fun makeStreamImagesFromApiStream(apiStream: me.stream.data.search.raw.Stream):
                StreamImages {
            val links =
                apiStream.links

            val thumbnailLink =
                links
                    ?.thumbnail
            val thumbnailSquareLink =
                links
                    ?.thumbnailSquare
            // avatar takes precedence, and fallbackAvatar is used only when avatar is null.
            // usingDefaultAvatar records that avatar was absent, which also holds when links
            // itself is null.
            val avatarLink = links?.avatar ?: links?.fallbackAvatar
            val bannerLink = links?.banner

            return StreamImages(
                avatarUrl = avatarLink?.href,
                avatarUrlTemplate = avatarLink?.template,
                rawAvatarUrl = avatarLink?.raw ?: avatarLink?.href,
                usingDefaultAvatar = links?.avatar == null,
                thumbnailUrl = thumbnailLink?.href,
                thumbnailUrlTemplate = thumbnailLink?.template,
                thumbnailSquareUrl = thumbnailSquareLink?.href,
                thumbnailSquareUrlTemplate = thumbnailSquareLink?.template,
                bannerUrl = bannerLink?.href,
                bannerUrlTemplate = bannerLink?.template
            )
        }

        /**
         * Sorts by orderNumber, then by duration, before dropping entries without a slug; e.g.
         * (order 1, 30s), (order 1, 10s), (order 0, 50s) become order 0/50s, order 1/10s, order
         * 1/30s.
         */
        private fun makeTopicSuggestionsFromChannelV2(channelV2: ChannelV2): List<TopicSuggestion> {
            return channelV2.suggestions
                .sortedWith(compareBy(ChannelV2.TopicSuggestion::orderNumber, ChannelV2.TopicSuggestion::duration))
                .mapNotNull {
                    val slug = it.slug
                    val duration = it.duration
                    // Suggestions without a slug are dropped after sorting, so their position does
                    // not affect the order of the others.
                    if (slug != null) {
                        TopicSuggestion(slug, duration)
                    } else {
                        null
                    }
                }
        }
    }
}
