/*
 * Reports a failed follow change for one user. An unverified-account error gets its own message.
 * Any other error is logged and shown with the user's name, a readable message and the follow flag
 * given by the caller.
 */
package me.stream.screen.stream

import kotlin.Unit

import me.stream.data.exception.UserNotVerifiedException
import me.stream.data.util.toUserFacingString

internal class FollowErrorHandler(
        private val outer: ChatMessageClickConsumer,
        private val theirUsername: String)
    : (Throwable, Boolean) -> Unit {

    override fun invoke(t: Throwable, follow: Boolean) {
        if (t is UserNotVerifiedException) {
            outer.presenter.view.showFollowFailedUserNotVerified()
        } else {
            outer.presenter.logger.error("failed to change follow state: {}", t.message, t)
            outer.presenter.view.showFollowError(
                    theirUsername,
                    t.toUserFacingString(),
                    follow
            )
        }
    }
}
