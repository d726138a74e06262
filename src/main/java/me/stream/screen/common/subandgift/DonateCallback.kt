/*
 * Closes the sub-and-gift modal through the presenter's callback, then reports a donate click for
 * the stream.
 */
package me.stream.screen.common.subandgift

import me.stream.data.search.Stream

internal class DonateCallback(
    private val presenter: SubAndGiftModalPresenter,
    private val stream: Stream
) : () -> Unit {
    override fun invoke() {
        presenter.callback.onCloseSubAndGiftModalClicked()
        presenter.callback.onDonateClicked(stream)
    }
}
