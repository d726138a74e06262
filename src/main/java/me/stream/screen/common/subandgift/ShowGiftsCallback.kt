package me.stream.screen.common.subandgift

import me.stream.data.profile.Me
import me.stream.data.search.Stream

internal class ShowGiftsCallback(
    private val presenter: SubAndGiftModalPresenter,
    private val stream: Stream,
    private val balanceSparkles: Long,
    private val myAccount: Me
) : () -> Unit {
    /**
     * The viewer's own public id goes in as myUserPublicId; the streamer's id as theirUserPublicId.
     */
    override fun invoke() = presenter.showGiftsClicked(
        currentSparklesBalance = balanceSparkles,
        myUserPublicId = myAccount.publicId,
        theirUserPublicId = stream.userPublicId
    )
}
