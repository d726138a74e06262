/*
 * Holds the screen's current chat in a BehaviorSubject seeded with NoOpChat, so each new
 * subscriber to currentChat gets the latest chat at once. prepareChat builds a chat through the
 * factory and publishes it, clearChat puts NoOpChat back, and sendChatMessage sends through
 * whichever chat is current when it is subscribed.
 */
package me.stream.screen.common.chat

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import me.stream.android.ScreenScope
import me.stream.chat.Chat
import me.stream.chat.ChatFactory
import me.stream.chat.NoOpChat
import me.stream.chat.command.ChatCommandException

/**
 * ScreenScopedChatHolder builds/provides current chat instance
 */
@ScreenScope
class ScreenScopedChatHolder @Inject constructor(
        private val chatFactory: ChatFactory
) {

    private val currentChatBs = BehaviorSubject.createDefault<Chat>(NoOpChat)

    /**
     * BUFFER keeps every emitted chat for slow subscribers instead of dropping any.
     */
    fun currentChat(): Flowable<Chat> = currentChatBs.toFlowable(BackpressureStrategy.BUFFER)

    fun prepareChat(
            chatRoomPublicId: String,
            appSlug: String,
            chattingUserSlug: String?,
            userIsRoomOwner: Boolean,
            greetingDedupeLookBack: Int) {
        val chat = chatFactory.create(
                chatRoomPublicId, appSlug, chattingUserSlug, userIsRoomOwner, greetingDedupeLookBack)
        currentChatBs.onNext(chat)
    }

    fun clearChat() = currentChatBs.onNext(NoOpChat)

    /**
     * defer reads the current chat at subscription time, so a Completable made before prepareChat
     * still uses the chat prepared later.
     */
    fun sendChatMessage(message: String): Completable = Completable.defer {
        val chat: Chat? = currentChatBs.value

        // NoOpChat marks that no real chat is set, and sending then fails with NOT_CONNECTED.
        if (chat == NoOpChat || chat == null) {
            return@defer Completable.error(ChatCommandException(ChatCommandException.Type.NOT_CONNECTED))
        }

        return@defer chat.sendRaw(message)
    }
}
