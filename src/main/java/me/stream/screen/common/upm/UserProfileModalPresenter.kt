/*
 * Loads one user's profile into the modal, plus their follow state and any moderation actions the
 * signed-in user may take. Both public entry points funnel into load, which zips a short delay,
 * the user's stream and optional role info, then on the main thread turns the offered role
 * commands into flags and hands everything to the view in one showData call. When a signed-in user
 * views someone else, monitorFollowState keeps the follow button and follower count live, and
 * onToggleFollowClicked sends one follow or unfollow request at a time. Three disposables hold
 * these subscriptions, and dropView disposes all of them. Because the result callbacks use view,
 * load must only be called while a view is taken.
 */
package me.stream.screen.common.upm

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import flow.Flow
import javax.inject.Inject
import me.stream.android.ScreenScope
import me.stream.chat.message.ChatMessage
import me.stream.chat.role.RoleInfo
import me.stream.chat.role.RoleInfoApiRequest
import me.stream.data.exception.UserNotVerifiedException
import me.stream.data.profile.FollowManager
import me.stream.data.profile.FollowState
import me.stream.data.search.Stream
import me.stream.data.search.StreamMonitor
import me.stream.data.util.Optional
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString
import me.stream.data.util.tripleF
import me.stream.log.ErrorReporter
import me.stream.screen.ModifyAccountScreen
import me.stream.screen.stream.StreamScreenRequestState
import me.stream.util.ShortAnimTimeDelay
import me.stream.util.UrlHandler
import mortar.ViewPresenter
import org.slf4j.LoggerFactory

/**
 * Loads the user shown in the profile modal, their follow state and, when the modal moderates a
 * chat room, the moderation actions the signed-in user may take on them.
 */
@ScreenScope
class UserProfileModalPresenter @Inject
constructor(
        private val followManager: FollowManager,
        private val streamMonitor: StreamMonitor,
        private val urlHandler: UrlHandler,
        private val errorReporter: ErrorReporter,
        private val callback: Callback,
        private val roleInfoApiRequest: RoleInfoApiRequest,
        private val shortAnimTimeDelay: ShortAnimTimeDelay
) : ViewPresenter<UserProfileModalView>() {

    private val logger = LoggerFactory.getLogger(UserProfileModalPresenter::class.java)
    // Starting already disposed makes the first replace and dropView no-ops.
    private var disposable: Disposable = Disposables.disposed()
    // Holds the follow-state subscription for the user now shown; it is replaced by each
    // monitorFollowState call and disposed at the start of each load.
    private var monitorFollowDisposable: Disposable = Disposables.disposed()
    // Holds the follow or unfollow request in flight; RxJava marks it disposed once the request
    // ends, which lets the next click through.
    private var followDisposable: Disposable = Disposables.disposed()
    // The user list the modal shows now, so a second click on its button closes it.
    private var shownUserList: UserProfileModalView.UserListType? = null

    // Clearing shownUserList here lets a newly taken view start with no user list open.
    override fun dropView(view: UserProfileModalView) {
        // Disposing here stops results from reaching a view that has been dropped.
        disposable.dispose()
        monitorFollowDisposable.dispose()
        followDisposable.dispose()
        shownUserList = null
        super.dropView(view)
    }

    // Opens the modal without moderation: the NO_OP callback and the null ids, room and message
    // make roleSource skip the role request, so every moderation flag reaches the view as null and
    // canErase as false.
    fun setStream(
            theirUserSlug: String,
            clientSlug: String,
            showDoneButton: Boolean,
            stream: Stream?,
            myUserSlug: String?,
            showMyReferrals: Boolean,
            closeCb: () -> Unit
    ) {
        load(theirUserSlug, clientSlug, showDoneButton, stream, myUserSlug, UserProfileModalModerateView.Callback.NO_OP,
                null, null, null, showMyReferrals, closeCb)
    }

    // The room id is non-null here, but the role request still runs only if myUserPublicId and
    // myUserSlug are non-null as well.
    fun setStreamForChatModeration(
            theirUserSlug: String,
            clientSlug: String,
            showDoneButton: Boolean,
            stream: Stream?,
            myUserSlug: String?,
            callback: UserProfileModalModerateView.Callback,
            myUserPublicId: String?,
            moderationForChatRoomId: String,
            chatMessage: ChatMessage?,
            showMyReferrals: Boolean,
            closeCb: () -> Unit
    ) {
        load(theirUserSlug, clientSlug, showDoneButton, stream, myUserSlug, callback,
                myUserPublicId, moderationForChatRoomId, chatMessage, showMyReferrals, closeCb)
    }

    private fun load(
            theirUserSlug: String,
            clientSlug: String,
            showDoneButton: Boolean,
            stream: Stream?,
            myUserSlug: String?,
            moderateCallback: UserProfileModalModerateView.Callback,
            myUserPublicId: String?,
            moderationForChatRoomId: String?,
            chatMessage: ChatMessage?,
            showMyReferrals: Boolean,
            closeCb: () -> Unit
    ) {
        // A signed-out viewer (null myUserSlug) is never self; for example "anna" viewing "anna"
        // gives true.
        val self = myUserSlug != null && myUserSlug == theirUserSlug

        // A stream handed in by the caller is shown as is; otherwise the channel is fetched once.
        val streamSource: Single<Stream> = stream?.let { Single.just(it) }
                ?: streamMonitor.monitorStreamChanges(theirUserSlug, clientSlug).firstOrError()

        // The role request runs only when moderating a room as a signed-in user.
        val roleSource: Single<Optional<RoleInfo>> = when {
            // Optional.None stands in for "no role info" because the zip needs a value from every
            // source.
            moderationForChatRoomId == null || myUserPublicId == null || myUserSlug == null ->
                Single.just<Optional<RoleInfo>>(Optional.None)
            else -> roleInfoApiRequest.get(moderationForChatRoomId, myUserPublicId, clientSlug, theirUserSlug)
                    .map<Optional<RoleInfo>> { Optional.Some(it) }
        }

        // A reload first stops follow updates for the previous result; monitoring starts again
        // only in the success branch below.
        monitorFollowDisposable.dispose()
        // zip waits for the delay as well, so the modal's rows animate in before data lands.
        disposable = disposeAndReplace(disposable,
                Single.zip(shortAnimTimeDelay.longDelaySingle2, streamSource, roleSource, tripleF())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ (_, theirStream, roleInfoOpt) ->
                            var onIgnore: Boolean? = null
                            // Each flag stays null when neither command of its pair is offered, so
                            // no role info at all leaves all five null.
                            var onMute: Boolean? = null
                            var onBan: Boolean? = null
                            var onMod: Boolean? = null
                            var onLongMute: Boolean? = null
                            // An offered command means the opposite state holds now, so
                            // "/unmute ?" means the user is muted.
                            (roleInfoOpt as? Optional.Some<RoleInfo>)?.element?.userActions?.forEach {
                                // Commands not listed here are ignored; if both commands of a pair
                                // appear, the later one in the list sets the flag.
                                when (it.command) {
                                    "/ignore ?" -> onIgnore = false
                                    "/unignore ?" -> onIgnore = true
                                    "/mute ?" -> onMute = false
                                    "/unmute ?" -> onMute = true
                                    "/mute ? 600" -> onLongMute = false
                                    "/ban ?" -> onBan = false
                                    "/unban ?" -> onBan = true
                                    "/mod ?" -> onMod = false
                                    "/unmod ?" -> onMod = true
                                }
                            }
                            // Erase comes from messageActions rather than userActions, and with no
                            // role info it is false.
                            val canErase = (roleInfoOpt as? Optional.Some<RoleInfo>)?.element?.messageActions
                                    ?.any { it.command == "/erase ?" } ?: false
                            // Reply and whisper address someone else, so a signed-in user gets
                            // them on other users' messages only.
                            val canAddress = myUserSlug != null && !self

                            // canAddress fills both the reply and the whisper arguments.
                            view.showData(UserDisplayData.from(theirStream, showMyReferrals), self, showDoneButton,
                                    myUserSlug, onIgnore, onLongMute, onMute, onBan, onMod, chatMessage, canErase,
                                    moderateCallback, closeCb, canAddress, canAddress)

                            // On their own profile the viewer gets an edit button leading to
                            // ModifyAccountScreen in place of the follow button.
                            if (self) {
                                view.hideFollowButton()
                                view.showEditButton { Flow.get(view).set(ModifyAccountScreen()) }
                            } else {
                                view.hideEditButton()
                                // The follow button is driven by monitorFollowState only for a
                                // signed-in viewer; a signed-out viewer never sees it.
                                if (myUserSlug != null) {
                                    monitorFollowState(theirStream, myUserSlug)
                                } else {
                                    view.hideFollowButton()
                                }
                            }
                        }, { throwable ->
                            errorReporter.handleSilentException(logger, throwable)
                            // The error is reported silently and logged before the view shows it
                            // with a retry.
                            logger.error("failed to load user: {}", throwable.message, throwable)
                            // Retrying runs the same load again, replacing this subscription.
                            view.showLoadStreamError(throwable.toUserFacingString(), self) {
                                // The retry passes the same arguments, so a stream handed in by
                                // the caller is reused rather than fetched.
                                load(theirUserSlug, clientSlug, showDoneButton, stream, myUserSlug, moderateCallback,
                                        myUserPublicId, moderationForChatRoomId, chatMessage, showMyReferrals, closeCb)
                            }
                        })
        )
    }

    private fun monitorFollowState(theirStream: Stream, myUserSlug: String) {
        val theirUserSlug = theirStream.userSlug
        // The follower count from the server already holds my follow as it was when loaded; the
        // offset adds or takes away the change made since.
        val wasFollowing = if (theirStream.isFollowing) 1 else 0
        // Example: the server said isFollowing, so wasFollowing is 1; after an unfollow click the
        // state turns TO_NOT_FOLLOWING, following becomes 0, and the view gets an offset of -1
        // against the loaded raw count.
        monitorFollowDisposable = disposeAndReplace(monitorFollowDisposable,
                followManager.monitorFollowState(theirUserSlug)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ followState ->
                            val following = when (followState) {
                                // A transitional state counts as its target, so the count changes
                                // as soon as a request starts, not when it ends.
                                FollowState.FOLLOWING, FollowState.TO_FOLLOWING -> 1
                                FollowState.NOT_FOLLOWING, FollowState.TO_NOT_FOLLOWING -> 0
                            }
                            // The click handler captures this emission's followState, so each new
                            // state rebinds the button with the latest value.
                            view.showFollowing(followState, theirStream.stats.humanFollowers,
                                    theirStream.stats.rawFollowers, following - wasFollowing) {
                                onToggleFollowClicked(followState, myUserSlug, theirStream)
                            }
                        }, { logger.error("failed to monitor follow state: {}", it.message, it) })
        )
    }

    private fun onToggleFollowClicked(followState: FollowState, myUserSlug: String, theirStream: Stream) {
        // only one follow request at a time, and none while a change is still on its way
        if (!followDisposable.isDisposed) return
        // A transitional state means a change is already on its way, so the click is dropped
        // without a request.
        val follow = when (followState) {
            FollowState.FOLLOWING -> false
            FollowState.NOT_FOLLOWING -> true
            else -> return
        }
        val request = if (follow) {
            followManager.follow(myUserSlug, theirStream.userSlug)
        } else {
            followManager.unfollow(myUserSlug, theirStream.userSlug)
        }
        // Success needs no handling here: the view changes only through monitorFollowState's
        // emissions.
        followDisposable = request
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { t ->
                    logger.error("failed to change follow state: {}", t.message, t)
                    // The view check keeps a late failure from touching a dropped view.
                    if (hasView()) {
                        view.showFollowStateChangeError(theirStream.username, follow,
                                t is UserNotVerifiedException, t.toUserFacingString())
                    }
                })
    }

    fun onUserListClicked(
            userSlug: String,
            userPublicId: String,
            userListType: UserProfileModalView.UserListType,
            myUserSlug: String?
    ) {
        // A second click on the open list's button closes it; any other opens that list.
        if (shownUserList == userListType && view.hideUserList()) {
            // If hideUserList returns false, the else branch shows the list again; clicking one
            // list's button three times opens, closes, then reopens it.
            shownUserList = null
        } else {
            // Opening a different list replaces the record of which one is shown.
            view.showUserList(userSlug, userPublicId, userListType, myUserSlug)
            shownUserList = userListType
        }
    }

    // Navigates with the view passed in rather than the presenter's view, opening the screen the
    // URL handler picks for this user's address and tagging it as coming from the user modal.
    fun watchStreamClicked(view: UserProfileModalView, userSlug: String) {
        Flow.get(view).set(urlHandler.getScreenForUrl(view, UrlHandler.makeForUser(userSlug),
                StreamScreenRequestState.Referer.USER_MODAL))
    }

    // Closing is left to the injected Callback; the presenter does not dismiss the modal itself.
    fun onCloseClicked() {
        callback.onCloseUserProfileModalClicked()
    }

    interface Callback {
        fun onCloseUserProfileModalClicked()
    }
}
