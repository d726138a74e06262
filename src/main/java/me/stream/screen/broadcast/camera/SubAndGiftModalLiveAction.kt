/*
 * Does the same as SubAndGiftModalAction, with the same mode and arguments, but the live overlay
 * gets it for every state except IDLE.
 */
package me.stream.screen.broadcast.camera

import me.stream.screen.common.subandgift.SubAndGiftModalView

internal class SubAndGiftModalLiveAction(internal val parent: BroadcastStateConsumer) : () -> Unit {

    override fun invoke() {
        parent.view.showSubAndGiftModal(
                parent.stream,
                parent.presenter.myAccount,
                SubAndGiftModalView.Mode.USERNAME_COLOR_PURCHASED_ONLY
        )
    }

}
