/*
 * Reacts to a click on one chat message, given the current chat. A blank room id stops handling
 * early. Greeting messages are tracked, and new-streamer greetings then open their action. Guest
 * messages open the troll modal. Other messages open the profile modal when a user slug exists.
 * Each modal gets a callback that hides it again.
 */
package me.stream.screen.broadcast.camera

import io.reactivex.functions.Consumer
import me.stream.broadcast.BroadcastState
import me.stream.chat.Chat
import me.stream.chat.message.ChatMessage
import me.stream.data.greetings.GreetingType
import me.stream.screen.stream.StreamScreenRequestState

/**
 * Handles the case of a chat message being clicked.
 */
internal class ChatMessageClickConsumer(
    private val presenter: BroadcastCameraScreen.Presenter,
    private val view: BroadcastCameraView,
    private val chatMessage: ChatMessage
) : Consumer<Chat> {
    override fun accept(chat: Chat) {
        val chatRoomPublicId = chat.chatRoomPublicId
        // Nothing is tracked or shown without a room id, even for messages whose modal would not
        // use it.
        if (chatRoomPublicId.isBlank()) {
            return
        }
        if (chatMessage.type == ChatMessage.Type.GREETING) {
            val greeting = chatMessage.greeting ?: return
            presenter.gaTracker.sendGreetingClickEvent(greeting)
            // Greetings of any other type are only tracked; no action opens and the message stays
            // in the list.
            when (greeting.type) {
                GreetingType.NEW_STREAMER -> {
                    // A null service makes this comparison false, so the not-leaving prompt is
                    // shown instead of opening directly.
                    if (presenter.service?.state == BroadcastState.IDLE) {
                        presenter.openUrl.open(
                            greeting.action, presenter.myAccount,
                            StreamScreenRequestState.Referer.GREETING
                        )
                    } else {
                        view.showNotLeavingScreen(
                            greeting.action, StreamScreenRequestState.Referer.GREETING
                        )
                    }
                    // The greeting is removed after either branch, so each new-streamer greeting
                    // acts only once.
                    chat.removeMessageFromList(chatMessage)
                }
                else -> {}
            }
            return
        }
        // With the literal first, a null role simply fails the check and falls through to the
        // profile path.
        if ("guest" == chatMessage.role) {
            val v = view
            v.showTrollModal(
                chatMessage.username, "web",
                presenter.myAccount.slug, presenter.myAccount.publicId, chatRoomPublicId, chatMessage
            ) { view.hideTrollModal() }
            return
        }

        // The profile modal is only shown for users with a slug.
        val userSlug = chatMessage.userSlug
        // Messages without a slug produce no reaction at all.
        if (userSlug != null) {
            view.showUserProfileModal(userSlug,
                presenter.clientSlug,
                presenter.myAccount.slug,
                presenter.myAccount.publicId,
                chatMessage) { view.hideUserProfileModal() }
        }
    }
}
