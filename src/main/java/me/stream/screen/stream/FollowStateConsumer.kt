/*
 * Each time a follow state arrives, the view receives that state together with a new
 * FollowStateAction bound to it. A later tap therefore acts on the state that was shown with it.
 */
package me.stream.screen.stream

import io.reactivex.functions.Consumer

import me.stream.data.exception.UserNotVerifiedException
import me.stream.data.profile.FollowState
import me.stream.data.profile.Me
import me.stream.data.util.toUserFacingString

internal class FollowStateConsumer(
        internal val username: String,
        internal val userSlug: String,
        internal val presenter: StreamScreen.Presenter,
        internal val myAccount: Me)
    : Consumer<FollowState> {

    override fun accept(state: FollowState) {
        presenter.view.setFollowStateCb(state, FollowStateAction(
                this,
                state,
                { it: Throwable, follow: Boolean ->
                    if (it is UserNotVerifiedException) {
                        presenter.view.showFollowFailedUserNotVerified()
                    } else {
                        presenter.logger.error("failed to change follow state: {}", it.message, it)
                        presenter.view.showFollowError(
                                username,
                                it.toUserFacingString(),
                                follow
                        )
                    }
                }
        ))
    }
}
