/*
 * Reacts to each LikeState by installing a like-button callback on the presenter's view. The
 * callback toggles the like on the archive identified by archiveUrlId for the current account.
 * Tapping while LIKED removes the like, and tapping while NOT_LIKED adds it. Each request's
 * subscription replaces presenter.archiveLikeDisposable through disposeAndReplace, and a failure
 * goes to errorCb with a flag telling which direction failed.
 */
package me.stream.screen.stream

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import me.stream.data.profile.LikeState
import me.stream.data.profile.Me
import me.stream.data.util.disposeAndReplace
import me.stream.util.EMPTY_ACTION
import me.stream.util.EMPTY_FUN0

class LikeStateConsumer(
    private val presenter: StreamScreen.Presenter,
    private val myAccount: Me,
    private val archiveUrlId: String,
    private val errorCb: (Throwable, Boolean) -> Unit
) : Consumer<LikeState> {
    override fun accept(likeState: LikeState?) {
        // The state is captured in this callback, so the toggle direction is fixed when the state
        // arrives, not when the user taps.
        presenter.view.setLikeStateCb(likeState) {
            when (likeState) {
                LikeState.LIKED -> {
                    presenter.archiveLikeDisposable = disposeAndReplace(
                        presenter.archiveLikeDisposable,
                        presenter.likeManager.removeLike(myAccount.slug, archiveUrlId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(EMPTY_ACTION, { errorCb(it, false) })
                    )
                }

                LikeState.NOT_LIKED -> {
                    presenter.archiveLikeDisposable = disposeAndReplace(
                        presenter.archiveLikeDisposable,
                        presenter.likeManager.like(myAccount.slug, archiveUrlId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(EMPTY_ACTION, { errorCb(it, true) })
                    )
                }

                else -> EMPTY_FUN0
            }
        }
    }
}
