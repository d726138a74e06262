/*
 * Drives a user's follow control: setUser queues the user, the viewer's own slug and a
 * not-verified callback, and the subscription made in onLoad turns the latest request into a
 * follow-state stream from FollowManager. Each state reaches the view with a callback that follows
 * or unfollows based on that state. Only one monitor runs at a time, and dropView cancels it along
 * with any follow calls in flight.
 */
package me.stream.view.search

import android.os.Bundle
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import me.stream.data.exception.UserNotVerifiedException
import me.stream.data.profile.FollowManager
import me.stream.data.profile.FollowState
import me.stream.data.search.User
import me.stream.data.util.toUserFacingString
import me.stream.util.EMPTY_ACTION
import me.stream.util.EMPTY_FUN0
import mortar.ViewPresenter
import org.slf4j.LoggerFactory

class UserPresenter @Inject constructor(
  private val followManager: FollowManager
) : ViewPresenter<UserView>() {
  private val logger = LoggerFactory.getLogger(UserPresenter::class.java)

  /**
   * Starts already disposed, so the first request can call dispose() on it with nothing to cancel.
   */
  private var monitorDisposable: Disposable = Disposables.disposed()
  private var disposables = CompositeDisposable()
  /**
   * Holds the latest request, so a setUser made before onLoad is replayed when onLoad subscribes.
   */
  private val request = BehaviorSubject.create<Triple<User, String?, () -> Unit>>()

  override fun onLoad(savedInstanceState: Bundle?) {
    super.onLoad(savedInstanceState)

    // Clears the previous load's subscription so repeated onLoad calls don't handle each request
    // twice.
    disposables.dispose()
    disposables = CompositeDisposable()

    disposables += request.subscribe { (user, myUserSlug, followFailedUserNotVerifiedCallback) ->
      if (myUserSlug != null) {
        // Cancels the previous user's monitor so an old user's states never reach the view.
        monitorDisposable.dispose()
        monitorDisposable = followManager.monitorFollowState(user.userSlug)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
              // Shows an unknown state with a no-op action until the first real state arrives.
              view.updateFollowState(null, {})
            }
            .doOnError { e ->
              logger.error("fully unexpected error monitoring follow state: {}", e.message, e)
            }
            .onErrorResumeNext(Flowable.empty())
            .subscribe(monitorFollowStateOnNext(user, myUserSlug, followFailedUserNotVerifiedCallback))
      } else {
        // Without our own user slug there is no follow state to monitor
        monitorDisposable.dispose()
        view.updateFollowState(null, {})
      }
    }
  }

  override fun dropView(view: UserView) {
    super.dropView(view)
    monitorDisposable.dispose()
    // The request subject keeps its last value, so the next onLoad resumes monitoring the same
    // user.
    disposables.dispose()
  }

  fun setUser(user: User, myUserSlug: String?, followFailedUserNotVerifiedCallback: () -> Unit) {
    request.onNext(Triple(user, myUserSlug, followFailedUserNotVerifiedCallback))
  }

  private val monitorFollowStateOnNext: (User, String, () -> Unit) -> Consumer<FollowState> =
      { user, myUserSlug, followFailedUserNotVerifiedCallback ->
        Consumer<FollowState> { followState ->

          // attemptedFollow is true for a failed follow, false for a failed unfollow
          val errorCb = { t: Throwable, attemptedFollow: Boolean ->
            if (t is UserNotVerifiedException) {
              // A not-verified failure goes only to the caller's callback and is neither logged
              // nor reported to the view.
              followFailedUserNotVerifiedCallback()
            } else {
              logger.error("failed to change follow state: {}", t.message, t)
              view.reportError(user.username, t.toUserFacingString(), attemptedFollow)
            }
          }

          // Acts on the state captured at emission: FOLLOWING unfollows, NOT_FOLLOWING follows,
          // and any other state makes no call.
          val actionCompleteCallback: () -> Unit = {
            when (followState) {
              FollowState.FOLLOWING -> {
                // Kept in disposables so dropView or the next onLoad cancels a request still in
                // flight.
                disposables += followManager.unfollow(myUserSlug, user.userSlug)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EMPTY_ACTION, Consumer { errorCb(it, false) })
              }
              FollowState.NOT_FOLLOWING -> {
                disposables += followManager.follow(myUserSlug, user.userSlug)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EMPTY_ACTION, Consumer { errorCb(it, true) })
              }
              else -> {
                EMPTY_FUN0
              }
            }
          }

          // Each new state replaces the view's callback, so an action always uses the latest known
          // state.
          view.updateFollowState(followState, actionCompleteCallback)
        }
      }
}
