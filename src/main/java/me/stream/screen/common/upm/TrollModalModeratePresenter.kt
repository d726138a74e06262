/*
 * Turns moderation actions into slash commands sent through the chat of the current screen. onLoad
 * subscribes to the screen-scoped chat holder and keeps the latest chat it emits. Each action
 * method formats a command with the target slug and sends it through that chat. Before a chat
 * arrives and after dropView, calls go to NoOpChat.
 */
package me.stream.screen.common.upm

import android.os.Bundle
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import me.stream.android.ScreenScope
import me.stream.chat.Chat
import me.stream.chat.NoOpChat
import me.stream.chat.message.ChatMessage
import me.stream.data.util.disposeAndReplace
import me.stream.screen.common.chat.ScreenScopedChatHolder
import mortar.ViewPresenter
import org.slf4j.Logger
import org.slf4j.LoggerFactory

@ScreenScope
class TrollModalModeratePresenter @Inject constructor(
    private val screenScopedChatHolder: ScreenScopedChatHolder
) : ViewPresenter<TrollModalModerateView>() {
    private val logger: Logger = LoggerFactory.getLogger(TrollModalModeratePresenter::class.java)
    /**
     * Starts disposed so the first onLoad has an existing value to hand to disposeAndReplace.
     */
    private var disposable: Disposable = Disposables.disposed()
    private var chat: Chat = NoOpChat

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)
        val entireDisposable = disposable
        val currentChatDisposable = screenScopedChatHolder
            .currentChat()
            .subscribe({ chat = it }) { logger.error("could not get current chat: {}", it.message, it) }

        disposable = disposeAndReplace(entireDisposable, currentChatDisposable)
    }

    /**
     * Disposing before resetting chat keeps a late emission from putting a chat back once the view
     * is gone.
     */
    override fun dropView(view: TrollModalModerateView) {
        disposable.dispose()
        chat = NoOpChat
        super.dropView(view)
    }

    @JvmOverloads
    fun setChatRoomMute(
        theirUserSlug: String,
        timeoutSeconds: Int = 0
    ) {
        chat.sendRaw("/mute $theirUserSlug $timeoutSeconds").subscribe()
    }

    fun setChatRoomUnmute(
        theirUserSlug: String
    ) {
        chat.sendRaw("/unmute $theirUserSlug").subscribe()
    }

    /**
     * For example, ban = false with slug "abc" sends "/unban abc".
     */
    fun setChatRoomBan(theirUserSlug: String, ban: Boolean) {
        val banAt = if (ban)
            "/ban"
        else
            "/unban"
        chat.sendRaw("$banAt $theirUserSlug").subscribe()
    }

    fun setChatRoomModerator(theirUserSlug: String, mod: Boolean) {
        val modAt = if (mod)
            "/mod"
        else
            "/unmod"
        chat.sendRaw("$modAt $theirUserSlug").subscribe()
    }

    fun setChatRoomIgnore(theirUserSlug: String, ignore: Boolean) {
        val ignoreAt = if (ignore)
            "/ignore"
        else
            "/unignore"

        chat.sendRaw("$ignoreAt $theirUserSlug").subscribe()
    }

    /**
     * The erase call takes a set of ids, so the single message id is wrapped in a one-element set.
     */
    fun eraseMessage(chatMessage: ChatMessage) {
        chat.erase(setOf(chatMessage.messageId)).subscribe()
    }
}
