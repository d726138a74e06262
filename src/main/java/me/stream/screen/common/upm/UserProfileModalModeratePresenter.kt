/*
 * Backs the moderation panel of a user profile modal by turning moderation actions into chat
 * commands. While a view is loaded it follows the screen-scoped holder's current chat and keeps
 * the latest one, and dropView ends that subscription and falls back to NoOpChat. Each action
 * method builds a slash command with the target user slug and sends it raw through whichever chat
 * is held when it is called.
 */
package me.stream.screen.common.upm

import android.os.Bundle
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import me.stream.android.ScreenScope
import me.stream.chat.Chat
import me.stream.chat.NoOpChat
import me.stream.chat.message.ChatMessage
import me.stream.data.util.disposeAndReplace
import me.stream.screen.common.chat.ScreenScopedChatHolder
import mortar.ViewPresenter
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import javax.inject.Inject

@ScreenScope
class UserProfileModalModeratePresenter @Inject constructor(
    private val screenScopedChatHolder: ScreenScopedChatHolder
) : ViewPresenter<UserProfileModalModerateView>() {

    private val logger: Logger = LoggerFactory.getLogger(UserProfileModalModeratePresenter::class.java)

    /**
     * Starts out disposed, so the first onLoad has no live subscription to replace.
     */
    private var disposable: Disposable = Disposables.disposed()
    private var chat: Chat = NoOpChat

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)

        // Each emission overwrites chat, so actions go to the most recent chat; the returned
        // subscription is kept so dropView can end it.
        disposable = disposeAndReplace(disposable, screenScopedChatHolder.currentChat()
                .subscribe({ chat = it }, { logger.error("could not get current chat: {}", it.message, it) }))
    }

    override fun dropView(view: UserProfileModalModerateView) {
        disposable.dispose()
        // After this, actions no longer reach the chat that was in use while the view was loaded.
        chat = NoOpChat
        super.dropView(view)
    }

    /**
     * For example, slug abc with 300 sends "/mute abc 300".
     */
    fun setChatRoomMute(theirUserSlug: String, timeoutSeconds: Int) {
        chat.sendRaw("/mute $theirUserSlug $timeoutSeconds").subscribe()
    }

    /**
     * Sends the same command with a timeout of 0.
     */
    fun setChatRoomMute(theirUserSlug: String) = setChatRoomMute(theirUserSlug, 0)

    fun setChatRoomUnmute(theirUserSlug: String) {
        chat.sendRaw("/unmute $theirUserSlug").subscribe()
    }

    fun setChatRoomBan(theirUserSlug: String, ban: Boolean) {
        chat.sendRaw((if (ban) "/ban" else "/unban") + " $theirUserSlug").subscribe()
    }

    fun setChatRoomModerator(theirUserSlug: String, mod: Boolean) {
        chat.sendRaw((if (mod) "/mod" else "/unmod") + " $theirUserSlug").subscribe()
    }

    fun setChatRoomIgnore(theirUserSlug: String, ignore: Boolean) {
        chat.sendRaw((if (ignore) "/ignore" else "/unignore") + " $theirUserSlug").subscribe()
    }

    fun eraseMessage(chatMessage: ChatMessage) {
        // Erases by message id, wrapped in a one-element set.
        chat.erase(setOf(chatMessage.messageId)).subscribe()
    }
}
