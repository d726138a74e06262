/*
 * Loads moderation options for the author of a chat message and shows them in a troll modal view.
 * setStream builds a role source, zips it with a fixed delay and display data taken from the
 * message, then on the main thread turns the returned command strings into flags for the view. One
 * disposable holds the current load: each setStream call replaces it and dropView disposes it. A
 * failed load shows an error whose retry calls setStream again with the same arguments.
 */
package me.stream.screen.common.upm

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import me.stream.android.ScreenScope
import me.stream.chat.message.ChatMessage
import me.stream.chat.role.RoleInfo
import me.stream.chat.role.RoleInfoApiRequest
import me.stream.data.util.Optional
import me.stream.data.util.disposeAndReplace
import me.stream.data.util.toUserFacingString
import me.stream.data.util.tripleF
import me.stream.log.ErrorReporter
import me.stream.util.ShortAnimTimeDelay
import mortar.ViewPresenter
import org.slf4j.LoggerFactory

@ScreenScope
class TrollModalPresenter @Inject
constructor(
        private val errorReporter: ErrorReporter,
        private val callback: Callback,
        private val roleInfoApiRequest: RoleInfoApiRequest,
        private val shortAnimTimeDelay: ShortAnimTimeDelay
) : ViewPresenter<TrollModalView>() {

    private val logger = LoggerFactory.getLogger(TrollModalPresenter::class.java)
    // Starts disposed, so dropView before any load has nothing live to cancel.
    private var disposable: Disposable = Disposables.disposed()

    override fun dropView(view: TrollModalView?) {
        disposable.dispose()
        super.dropView(view)
    }

    fun setStream(
            theirUserSlug: String,
            clientSlug: String,
            myUserSlug: String?,
            callback: UserProfileModalModerateView.Callback,
            myUserPublicId: String?,
            moderationForChatRoomId: String,
            chatMessage: ChatMessage,
            closeCb: () -> Unit
    ) {
        val otherUserRoleSource: Single<Optional<RoleInfo>> = when {
            // Without both the viewer's public id and slug, no role request is made; Optional.None
            // leaves every action flag null and onDeleteMessages false.
            myUserPublicId == null || myUserSlug == null -> Single.just<Optional<RoleInfo>>(Optional.None)
            else -> roleInfoApiRequest.getForTroll(
                            moderationForChatRoomId, myUserPublicId, chatMessage.username
            ).map<Optional<RoleInfo>> { Optional.Some(it) }
        }

        val otherUserSource = Single.just<UserDisplayData>(UserDisplayData.from(chatMessage))

        // zip waits for all three sources, so the view is filled no sooner than the delay even if
        // role data arrives first; the delay's own value is discarded as the first element of the
        // triple.
        disposable = disposeAndReplace(disposable,
                Single.zip(shortAnimTimeDelay.longDelaySingle2,
                        otherUserSource,
                        otherUserRoleSource, tripleF()
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ (_, userDisplayData, roleInfoOpt) ->

                            var onIgnore: Boolean? = null
                            var onMute: Boolean? = null
                            var onBan: Boolean? = null
                            var onMod: Boolean? = null
                            // Only "/mute ? 600" touches this flag, and it only ever sets false;
                            // no command sets it to true.
                            var onLongMute: Boolean? = null
                            (roleInfoOpt as? Optional.Some<RoleInfo>)?.element?.userActions?.let { actions ->
                                actions.forEach {
                                    // A flag stays null when neither form of its command is
                                    // offered, is false when the action itself (for example "/mute
                                    // ?") is offered and true when its undo ("/unmute ?") is. If
                                    // both forms appear, the later one in the list wins. Commands
                                    // not matched here are ignored.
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
                            }

                            var onDeleteMessages = false

                            (roleInfoOpt as? Optional.Some<RoleInfo>)?.element?.messageActions?.let {actions ->
                                actions.forEach {
                                    // return@forEach ends only this lambda call, so the remaining
                                    // message actions are still checked; the flag cannot go back
                                    // to false either way.
                                    if (it.command == "/erase ?") {
                                        onDeleteMessages = true
                                        return@forEach
                                    }
                                }
                            }

                            // The second-to-last argument is true only when a viewer slug was
                            // given, and the last is always false from this presenter.
                            view.showData(userDisplayData, onIgnore, onLongMute, onMute, onBan, onMod, chatMessage, onDeleteMessages, callback, closeCb, myUserSlug != null, false)
                        }, { throwable ->
                            errorReporter.handleSilentException(logger, throwable)
                            // Retrying re-runs the whole load, including the delay and the role
                            // request, and replaces the current disposable.
                            view.showLoadStreamError(throwable.toUserFacingString()) {
                                setStream(theirUserSlug, clientSlug, myUserSlug, callback, myUserPublicId, moderationForChatRoomId, chatMessage, closeCb)
                            }
                            logger.error("failed to load user: {}", throwable.message, throwable)
                        })
                )
    }

    fun onCloseClicked() {
        callback.onCloseTrollModalClicked()
    }

    // Implemented by whoever provides it through injection; onCloseClicked forwards to it.
    interface Callback {
        fun onCloseTrollModalClicked()
    }
}
