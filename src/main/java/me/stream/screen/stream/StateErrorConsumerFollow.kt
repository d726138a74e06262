/*
 * Passes a follow request's error to the action's callback with the follow flag true.
 */
package me.stream.screen.stream

import io.reactivex.functions.Consumer

internal class StateErrorConsumerFollow(
        private val action: FollowStateAction)
    : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        action.errorCb(e, true)
    }
}
