package me.stream.screen.common.subandgift

import me.stream.data.profile.Account
import me.stream.data.search.Stream

private class ShowGiftsCallback(
    private val presenter: SubAndGiftModalPresenter,
    private val stream: Stream,
    private val balanceSparkles: Long,
    private val myAccount: Account
) : () -> Unit {
    /**
     * The viewer's own public id goes in as username; the streamer's id is passed separately.
     */
    override fun invoke() = presenter.showGiftsClicked(
        balanceSparkles = balanceSparkles,
        username = myAccount.publicId,
        streamerPublicId = stream.userPublicId
    )
}
