/*
 * Passes an unfollow request's error to the action's callback with the follow flag false.
 */
package me.stream.screen.stream

import io.reactivex.functions.Consumer

internal class StateErrorConsumerUnfollow(
        private val action: FollowStateAction)
    : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        action.errorCb(e, false)
    }
}
