/*
 * Immutable bundle for a user profile modal: display data, relation flags, an optional chat
 * message with erase permission, reply and whisper button visibility, and callbacks for user
 * lists, moderation and closing.
 */
package me.stream.screen.common.upm

import me.stream.chat.message.ChatMessage

data class Data(
    val userDisplayData: UserDisplayData,
    val isSignedInUser: Boolean,
    val ignored: Boolean?,
    val timeout: Boolean?,
    val muted: Boolean?,
    val banned: Boolean?,
    val moderator: Boolean?,
    val chatMessage: ChatMessage?,
    val canErase: Boolean,
    val userListClickCallback: (type: UserProfileModalView.UserListType) -> Unit,
    val userProfileModalModerateCallback: UserProfileModalModerateView.Callback,
    val closeCb: () -> Unit,
    val showReplyButton: Boolean,
    val showWhisperButton: Boolean
)
