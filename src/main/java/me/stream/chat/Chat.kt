/*
 * Abstract contract for a chat room identified by a public room id and an app slug. It covers
 * connecting, a Flowable of events, sending raw text, erasing messages by id, command lookup and
 * list edits.
 */
package me.stream.chat

import io.reactivex.Completable
import io.reactivex.Flowable
import me.stream.chat.command.Command
import me.stream.chat.event.BaseEvent
import me.stream.chat.message.ChatMessage
import me.stream.data.greetings.Greeting

abstract class Chat(
    val chatRoomPublicId: String,
    val appSlug: String
) {
    enum class State {
        CONNECTING, CONNECTED, NOT_CONNECTED
    }

    abstract fun connect(): Completable

    abstract fun handleGreeting(greeting: Greeting)

    abstract fun monitor(): Flowable<BaseEvent>

    abstract fun sendRaw(text: String): Completable

    abstract fun erase(messageIds: Set<String>): Completable

    abstract fun getCommands(commandText: String): List<Command>

    abstract fun removeMessageFromList(chatMessage: ChatMessage)
}
