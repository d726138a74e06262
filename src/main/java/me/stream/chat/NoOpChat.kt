/*
 * A singleton chat with empty ids that never connects. It reports NOT_CONNECTED, accepts sends and
 * erases without doing anything, and returns no commands.
 */
package me.stream.chat

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import me.stream.chat.command.Command
import me.stream.chat.event.BaseEvent
import me.stream.chat.event.ChatStateChangeEvent
import me.stream.chat.message.ChatMessage
import me.stream.data.greetings.Greeting

object NoOpChat : Chat("", "") {
    override fun connect(): Completable {
        return Completable.defer {
            // Only current monitor subscribers see this event, because the subject does not
            // replay.
            eventPs.onNext(ChatStateChangeEvent(Chat.State.NOT_CONNECTED, ""))
            Completable.complete()
        }
    }

    override fun handleGreeting(greeting: Greeting) { }

    private val eventPs: PublishSubject<BaseEvent> = PublishSubject.create()

    override fun monitor(): Flowable<BaseEvent> {
        // Each subscriber first receives NOT_CONNECTED, then any events pushed by later connect
        // calls. The stream never completes.
        return Flowable.defer {
            Flowable.just<BaseEvent>(
                ChatStateChangeEvent(Chat.State.NOT_CONNECTED, "")
            ).concatWith(eventPs.toFlowable(BackpressureStrategy.BUFFER))
        }
    }

    override fun sendRaw(text: String): Completable {
        return Completable.complete()
    }

    override fun erase(messageIds: Set<String>): Completable {
        return Completable.complete()
    }

    override fun getCommands(commandText: String): List<Command> {
        return listOf()
    }

    override fun removeMessageFromList(chatMessage: ChatMessage) { }

}
