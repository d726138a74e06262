/*
 * Dagger module that supplies screen-scoped chat UI objects: a message list adapter and holder,
 * labelled option lists for room modes, link modes and slow-chat settings, and the PollUI binding.
 * Every provider carries @ScreenScope, so each screen scope reuses one instance of each object.
 * The label lists pair enum values with strings that are read from the application-scoped context
 * once, when the provider first runs in that scope. The three @Named qualifiers are the keys that
 * injection sites must use to get these lists.
 */
package me.stream

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Named
import me.stream.android.ApplicationScope
import me.stream.android.ScreenScope
import me.stream.chat.message.ChatMessageListHolder
import me.stream.chat.settings.LinkMode
import me.stream.chat.settings.RoomMode
import me.stream.chat.settings.SlowChat
import me.stream.uidata.poll.PollUI
import me.stream.uidata.poll.PollUIImpl
import me.stream.view.ChatMessageListAdapter

@Module
class ChatUIModule {

    @ScreenScope
    @Provides
    fun provideChatMessageListAdapter(): ChatMessageListAdapter {
        return ChatMessageListAdapter()
    }

    @ScreenScope
    @Provides
    fun provideChatMessageListHolder(): ChatMessageListHolder {
        return ChatMessageListHolder()
    }

    @ScreenScope
    @Provides
    @Named("chatRoomModeLabels")
    fun provideChatRoomModeLabels(@ApplicationScope context: Context): List<Pair<RoomMode, String>> {
        // The insertion order is the list order: TROLL comes first, then MODONLY, SUBONLY and
        // REGISTERED, with VERIFIED last.
        val chatRoomModes = mutableListOf<Pair<RoomMode, String>>()

        chatRoomModes.add(RoomMode.TROLL to context.getString(R.string.chatRoomModeTroll))
        chatRoomModes.add(RoomMode.MODONLY to context.getString(R.string.chatRoomModeModOnly))
        chatRoomModes.add(RoomMode.SUBONLY to context.getString(R.string.chatRoomModeSubOnly))
        chatRoomModes.add(RoomMode.REGISTERED to context.getString(R.string.chatRoomModeReg))
        chatRoomModes.add(RoomMode.VERIFIED to context.getString(R.string.chatRoomModeVerified))

        return chatRoomModes
    }

    @ScreenScope
    @Provides
    @Named("chatRoomLinkModeLabels")
    fun provideChatRoomLinkModeLabels(@ApplicationScope context: Context): List<Pair<LinkMode, String>> {
        val linkModes = mutableListOf<Pair<LinkMode, String>>()

        // Three link modes in a fixed order, each paired with a label string that is read when the
        // provider runs.
        linkModes.add(LinkMode.UNTRUSTED_URLS_NOT_LINKED to context.getString(R.string.chatRoomLinkModeUntrustedNot))
        linkModes.add(LinkMode.ALL_URLS_HYPERLINKED to context.getString(R.string.chatRoomLinkModeAllLinked))
        linkModes.add(LinkMode.UNTRUSTED_URLS_REMOVED to context.getString(R.string.chatRoomLinkModeUntrustedRemoved))

        return linkModes
    }

    @ScreenScope
    @Provides
    @Named("slowChatList")
    fun provideSlowChatList(): List<SlowChat> {
        val slowChatOptions = mutableListOf<SlowChat>()

        // Copies SlowChat.options() into a new list one element at a time, so the provided list is
        // a separate collection from the one options() returns.
        SlowChat.options().forEach { sc ->
            slowChatOptions.add(sc)
        }

        return slowChatOptions
    }

    @ScreenScope
    @Provides
    fun pollUI(impl: PollUIImpl): PollUI = impl
}
