/*
 * Opens the sub-and-gift modal in USERNAME_COLOR_PURCHASED_ONLY mode for the stream and account.
 * The IDLE overlay gets this callback.
 */
package me.stream.screen.broadcast.camera

import me.stream.screen.common.subandgift.SubAndGiftModalView

internal class SubAndGiftModalAction(internal val parent: BroadcastStateConsumer) : () -> Unit {

    override fun invoke() {
        parent.view.showSubAndGiftModal(
                parent.stream,
                parent.presenter.myAccount,
                SubAndGiftModalView.Mode.USERNAME_COLOR_PURCHASED_ONLY
        )
    }

}
