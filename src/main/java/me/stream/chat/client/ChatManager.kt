/*
 * Joins a chat room over a websocket connection and turns what it receives into a stream of chat
 * events. Because the work is deferred, each subscriber gets its own websocket connection and its
 * own event mapper. For each connection, a join request for the room is pushed into the outgoing
 * side, and the incoming side is flattened through MapToEventFunc. A CONNECTING event always comes
 * first. Errors are reported and then rethrown wrapped in ChatException, and events are buffered
 * under backpressure.
 */
package me.stream.chat.client

import com.google.gson.Gson
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import javax.inject.Inject
import me.stream.chat.Chat
import me.stream.chat.client.internal.MapToEventFunc
import me.stream.chat.command.internal.ChatMessageParser
import me.stream.chat.event.BaseEvent
import me.stream.chat.event.ChatStateChangeEvent
import me.stream.log.ErrorReporter
import org.slf4j.LoggerFactory

class ChatManager @Inject constructor(
    private val websocketManager: WebsocketManager,
    private val gson: Gson,
    private val chatMessageParser: ChatMessageParser,
    private val errorReporter: ErrorReporter
) {
    private val logger = LoggerFactory.getLogger(ChatManager::class.java)

    fun connectToChat(chatRoomPublicId: String, myUserSlug: String?): Flowable<BaseEvent> {
        return Flowable.defer {
            logger.debug("connecting to chat: {}", chatRoomPublicId)
            val firstConnectEmitter = PublishSubject.create<BaseEvent>()
            val mapToEventFunc = MapToEventFunc(gson, chatMessageParser, chatRoomPublicId, myUserSlug)
            // Each emitted pair holds an outgoing message receiver first and the stream of
            // incoming messages second.
            websocketManager.connect(Schedulers.io())
                    .doOnError { e -> logger.error("error in websocket: {}, {}", chatRoomPublicId, e.message, e) }
                    // the room id is written as an escaped JSON string
                    .doOnNext { messageAndReceiver -> messageAndReceiver.first.onNext(WebsocketManager.Message("chat", "{\"action\": \"join\", \"room\": ${gson.toJson(chatRoomPublicId)}}")) }
                    .flatMap { messageAndReceiver -> messageAndReceiver.second }
                    .flatMap(mapToEventFunc)
                    // when the chat is first connected, we can let people use it
                    .doOnNext { event ->
                        if (event is ChatStateChangeEvent) {
                            // Only the first CONNECTED event completes the subject; hasComplete
                            // makes later ones skip it.
                            if (event.state === Chat.State.CONNECTED && !firstConnectEmitter.hasComplete()) {
                                firstConnectEmitter.onComplete()
                            }
                        }
                    }
        }
                .startWith(ChatStateChangeEvent(state = Chat.State.CONNECTING, chatRoomId = chatRoomPublicId))
                .doOnError {
                    // IOExceptions are not sent to the crash reporter
                    if (it !is IOException) {
                        errorReporter.handleSilentException(logger, it)
                    }
                }
                .onErrorResumeNext { t: Throwable -> Flowable.error(ChatException(t)) }
                .onBackpressureBuffer()
    }
}
