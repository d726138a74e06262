/*
 * Builds chat instances by pairing injected, shared collaborators with per-room values passed to
 * create, so every Chat made here is an ActiveChat holding the same injected objects.
 */
package me.stream.chat

import me.stream.chat.client.ChatManager
import me.stream.chat.client.internal.InitialRoomState
import me.stream.chat.command.Commands
import me.stream.chat.command.EraseCommand
import me.stream.chat.command.HistoryCommand
import me.stream.chat.command.SayCommand
import me.stream.chat.command.SendCommand
import me.stream.chat.command.internal.ChatMessageParser
import me.stream.chat.ignore.IgnoreApiRequest
import me.stream.chat.message.ChatMessageListHolder
import me.stream.chat.settings.RoomSettings
import javax.inject.Inject

class ChatFactory @Inject constructor(
    private val chatManager: ChatManager,
    private val roomSettings: RoomSettings,
    private val chatMessageListHolder: ChatMessageListHolder,
    private val chatMessageParser: ChatMessageParser,
    private val ignoreApiRequest: IgnoreApiRequest,
    private val commands: Commands,
    private val sayCommand: SayCommand,
    private val eraseCommand: EraseCommand,
    private val historyCommand: HistoryCommand,
    private val sendCommand: SendCommand,
    private val initialRoomState: InitialRoomState
) {
    /**
     * Each call builds a new ActiveChat. The room id, app slug, chatting user, owner flag and
     * greeting look-back come from the caller, and everything else comes from this factory's
     * injected dependencies, so chats built by one factory share those objects.
     */
    fun create(
        chatRoomPublicId: String,
        appSlug: String,
        chattingUserSlug: String?,
        userIsRoomOwner: Boolean,
        greetingDedupeLookBack: Int
    ): Chat {
        return ActiveChat(
            chatRoomPublicId,
            appSlug,
            chattingUserSlug,
            userIsRoomOwner,
            chatManager,
            roomSettings,
            chatMessageListHolder,
            chatMessageParser,
            ignoreApiRequest,
            commands,
            sayCommand,
            eraseCommand,
            historyCommand,
            sendCommand,
            initialRoomState,
            greetingDedupeLookBack
        )
    }
}
