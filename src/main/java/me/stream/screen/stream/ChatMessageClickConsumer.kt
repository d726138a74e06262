/*
 * Handles a tap on one chat message once its Chat arrives. Greeting messages are tracked, run an
 * action chosen by their greeting type, and are then removed from the chat list. Other messages
 * open a troll modal for guests or a user profile modal for everyone else. The presenter supplies
 * shared state, including the single follow disposable that allows one follow request at a time,
 * and this consumer is handed to helper callbacks so they can reach the presenter later.
 */
package me.stream.screen.stream

import android.net.Uri
import android.view.View

import flow.Flow

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import me.stream.chat.Chat
import me.stream.chat.message.ChatMessage
import me.stream.data.greetings.GreetingType
import me.stream.util.EMPTY_ACTION

internal class ChatMessageClickConsumer(
        internal val presenter: StreamScreen.Presenter,
        internal val chatMessage: ChatMessage)
    : Consumer<Chat> {

    override fun accept(chat: Chat) {
        val chatRoomId = chat.chatRoomPublicId

        // A blank room id stops handling before any greeting action or modal, so nothing is
        // tracked, removed or shown.
        if (chatRoomId.isBlank()) {
            return
        }

        // special-case the GREETINGS

        if (chatMessage.type === ChatMessage.Type.GREETING) {
            // A greeting-type message whose greeting is null returns without being tracked or
            // removed.
            chatMessage.greeting?.let {
                presenter.gaTracker.sendGreetingClickEvent(it)

                // handle any logic associated with a special greeting type

                when (it.type) {
                    GreetingType.SIGNUP -> {
                        val handler = presenter.urlHandler


                        // The greeting's action is parsed as a URI and resolved into a screen,
                        // which is set on the Flow found from the presenter's view.
                        Flow.get(presenter.view as View)
                                .set(handler.getScreenForUrl(presenter.view as View, Uri.parse(it.action)))
                    }

                    GreetingType.FOLLOW -> {
                        // only one follow request at a time
                        if (presenter.followDisposable.isDisposed) {
                            // The name is the text after the last slash, so "/users/abc" gives
                            // "abc". It is used only in error messages.
                            val theirUsername = it.action.substringAfterLast("/")
                            val errorCb = FollowErrorHandler(this, theirUsername)

                            presenter.followDisposable = presenter.followManager.followUsingGreeting(it)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(EMPTY_ACTION, FollowErrorConsumer(errorCb))
                        }
                    }

                    GreetingType.NEW_STREAMER -> {
                        presenter.openUrl.open(
                                it.action,
                                presenter.myAccount,
                                StreamScreenRequestState.Referer.GREETING
                        )
                    }

                    GreetingType.UNKNOWN -> {}
                }

                // This removal runs for every greeting type, including UNKNOWN, so a greeting
                // disappears after one tap.
                chat.removeMessageFromList(chatMessage)
                return // all done here
            } ?: return
        }

        // if we're here, the message isn't a greeting

        if (chatMessage.role == "guest") {
            presenter.view.showTrollModal(
                    chatMessage.username,
                    "web",
                    presenter.myAccount?.slug,
                    presenter.myAccount?.publicId,
                    chatRoomId,
                    chatMessage,
                    HideTrollModalAction(this)
            )
        } else {
            // A message without a user slug opens no modal. The third argument is true only when
            // the current stream request is for this same user.
            chatMessage.userSlug?.let { userSlug ->
                presenter.view.showUserProfileModal(
                        userSlug,
                        "web",
                        presenter.lastStreamScreenRequestState.let {
                            (it as? StreamScreenRequestState.Stream)?.userSlug == userSlug
                        },
                        null,
                        presenter.myAccount?.slug,
                        presenter.myAccount?.publicId,
                        chatRoomId,
                        chatMessage,
                        HideUserProfileModalAction(this, chatRoomId)
                )
            }
        }
    }
}
