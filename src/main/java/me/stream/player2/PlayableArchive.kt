/*
 * Wraps archived channel data as a Playable that is always active, taking its web URL and username
 * from the archive.
 */
package me.stream.player2

import me.stream.data.search.Archive
import me.stream.player.VariantWrapper
import me.stream.uidata.channel.ChannelDataArchive

data class PlayableArchive(
    val channelData: ChannelDataArchive,
    override val variants: List<VariantWrapper>
) : Playable {

    val archive: Archive = channelData.archive

    private val active = true

    override val webUrl = channelData.archive.webUrl
    override val username = channelData.archive.username

    override val isActive get() = active

    /**
     * Only total views come from the archive; the live viewer and follower fields are left empty
     * or zero.
     */
    override fun makeInteractionsData() =
        Playable.InteractionsData(
            viewersHuman = "",
            viewers = 0,
            totalViewsHuman = channelData.archive.viewsHuman,
            totalViews = channelData.archive.views.toLong(),
            followersHuman = "",
            followers = 0
        )
}
