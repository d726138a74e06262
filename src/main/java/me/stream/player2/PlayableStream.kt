/*
 * Wraps live stream channel data as a Playable. Its active flag, URL and username are read from
 * the stream once, at construction. Interaction stats prefer the multistream's viewer counts when
 * one is attached.
 */
package me.stream.player2

import me.stream.data.search.MultiStream
import me.stream.data.search.Stream
import me.stream.player.VariantWrapper
import me.stream.uidata.channel.ChannelDataStream

data class PlayableStream(
    val channelData: ChannelDataStream,
    override val variants: List<VariantWrapper>
) : Playable {

    val stream: Stream = channelData.stream

    val multiStream: MultiStream? = channelData.multiStream

    private val active = channelData.stream.isActive

    override val webUrl = channelData.stream.webUrl
    override val username = channelData.stream.username

    override val isActive get() = active

    /**
     * With a multistream, viewers come from it and total views are marked -1 with empty text,
     * while followers still come from the stream stats. Without one, every field comes from the
     * stream stats.
     */
    override fun makeInteractionsData() =
        multiStream?.let {
            Playable.InteractionsData(
                viewersHuman = it.viewersHuman,
                viewers = it.viewers.toLong(),
                totalViewsHuman = "",
                totalViews = -1,
                followersHuman = stream.stats.humanFollowers,
                followers = stream.stats.rawFollowers
            )
        } ?: Playable.InteractionsData(
            viewersHuman = stream.stats.humanViewers,
            viewers = stream.stats.rawViewers,
            totalViewsHuman = stream.stats.humanTotalViews,
            totalViews = stream.stats.rawTotalViews,
            followersHuman = stream.stats.humanFollowers,
            followers = stream.stats.rawFollowers
        )
}
