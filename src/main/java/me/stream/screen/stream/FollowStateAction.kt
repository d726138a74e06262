/*
 * When invoked, toggles following one user: FOLLOWING starts an unfollow and NOT_FOLLOWING starts
 * a follow, and both are observed on the main thread. The new request replaces the presenter's
 * single follow disposable. Nothing is sent while the previous request is still undisposed. Errors
 * reach errorCb through a consumer that passes false for an unfollow and true for a follow.
 */
package me.stream.screen.stream

import io.reactivex.android.schedulers.AndroidSchedulers

import me.stream.data.profile.FollowState
import me.stream.util.EMPTY_ACTION
import me.stream.util.EMPTY_FUN0

internal class FollowStateAction(
        private val outer: FollowStateConsumer,
        private val followState: FollowState?,
        internal val errorCb: (Throwable, Boolean) -> Unit)
    : () -> Unit {

    override fun invoke() {
        // only one follow request at a time
        if (outer.presenter.followDisposable.isDisposed) {
            // A null state sends no request.
            followState?.let {
                when (it) {
                    FollowState.FOLLOWING -> {
                        // Both the account slug and the target slug come from the consumer that
                        // built this action.
                        outer.presenter.followDisposable = outer.presenter.followManager
                                .unfollow(
                                        outer.myAccount.slug,
                                        outer.userSlug
                                )
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(EMPTY_ACTION, StateErrorConsumerUnfollow(this))
                    }

                    FollowState.NOT_FOLLOWING -> {
                        outer.presenter.followDisposable = outer.presenter.followManager
                                .follow(
                                        outer.myAccount.slug,
                                        outer.userSlug
                                )
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(EMPTY_ACTION, StateErrorConsumerFollow(this))
                    }

                    // A change already on its way sends nothing.
                    else -> {}
                }

                Unit
            } ?: EMPTY_FUN0
        }
    }
}
