/*
 * Opens one OkHttp websocket per subscription, sending session cookies, and presents it as an Rx
 * stream. connect emits a pair: a subject that takes outgoing messages, and a flowable of incoming
 * text frames. getWebSocket turns the OkHttp listener callbacks into a Flowable. It emits the
 * socket when it opens, pushes text frames into a receive subject shared with connect, and errors
 * or completes that subject when the socket fails or closes. connect keeps the open socket in an
 * AtomicReference and forwards the send subject to it. On cancellation, close shuts the socket and
 * both inner subscriptions are disposed.
 */
package me.stream.chat.client

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import me.stream.data.profile.Session
import me.stream.data.site.EndpointManager
import me.stream.log.ErrorReporter
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class WebsocketManager(internal val session: Session,
                       internal val endpointManager: EndpointManager,
                       private val errorReporter: ErrorReporter) {

    /**
     * Written to the socket as the channel, one space, then the body.
     */
    class Message(
            val channel: String,
            val body: String)

    internal val logger: Logger = LoggerFactory.getLogger(WebsocketManager::class.java)

    /**
     * The Flowable is cold, so each subscriber gets its own OkHttpClient, subjects and socket. The
     * pair is emitted once the socket opens, and the stream completes when the socket reports
     * closed.
     */
    fun connect(scheduler: Scheduler): Flowable<Pair<PublishSubject<Message>, Flowable<String>>> {
        return Flowable.create(
                { subscriber: FlowableEmitter<Pair<PublishSubject<Message>, Flowable<String>>> ->
                    val webSocketReference = AtomicReference<WebSocket>()
                    // These start as already-disposed placeholders, so a cancel that arrives
                    // before they are reassigned disposes nothing harmful. The cancel lambda reads
                    // the vars when it runs, so it picks up the later assignments.
                    var gwsDisposable = Disposables.disposed()
                    var spsDisposable = Disposables.disposed()
                    subscriber.setCancellable {
                        close(webSocketReference)
                        gwsDisposable.dispose()
                        spsDisposable.dispose()
                    }

                    // A read timeout of 0 disables it, so an idle socket waiting for server frames
                    // is not dropped; writes still fail after 10 seconds.
                    val okHttpClient = OkHttpClient
                            .Builder()
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(0, TimeUnit.MILLISECONDS)
                            .build()

                    // Both subjects are PublishSubjects, so frames or messages that arrive before
                    // anyone subscribes are not replayed.
                    val recvSubject = PublishSubject.create<String>()
                    val sendSubject = PublishSubject.create<Message>()

                    gwsDisposable = getWebSocket(okHttpClient, recvSubject)
                            .subscribeOn(scheduler)
                            .unsubscribeOn(scheduler)
                            .doOnNext { webSocket: WebSocket? -> webSocketReference.set(webSocket) }
                            .doOnNext { webSocket: WebSocket ->
                                // forward outgoing messages to the opened socket as "<channel> <body>"
                                spsDisposable = sendSubject
                                        .observeOn(scheduler)
                                        .subscribe({ message: Message ->
                                            try {
                                                // For example, channel "lobby" with body "hello"
                                                // goes out as the frame "lobby hello".
                                                webSocket.send(message.channel + " " + message.body)
                                            } catch (e: IOException) {
                                                logger.error("could not send to web socket: {}", e.message, e)
                                                // Emitting after cancellation is skipped, because
                                                // the downstream no longer listens.
                                                if (!subscriber.isCancelled) {
                                                    subscriber.onError(e)
                                                }
                                            }
                                        }, { e -> if (!subscriber.isCancelled) subscriber.onError(e) })
                            }
                            .map { t: WebSocket ->
                                Pair(sendSubject,
                                        recvSubject.toFlowable(BackpressureStrategy.BUFFER))
                            }
                            .subscribe(
                                    { t: Pair<PublishSubject<Message>, Flowable<String>> ->
                                        subscriber.onNext(t)
                                    },
                                    { e -> if (!subscriber.isCancelled) subscriber.onError(e) },
                                    { subscriber.onComplete() })
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
    }

    /**
     * The socket starts connecting as soon as this Flowable is subscribed, and
     * receivePublishSubject must already exist so the listener can forward frames into it.
     */
    internal fun getWebSocket(okHttpClient: OkHttpClient,
                              receivePublishSubject: PublishSubject<String>): Flowable<WebSocket> {
        return Flowable.create(
                { subscriber: FlowableEmitter<WebSocket> ->
                    val accessToken = session.accessToken
                    val sessionId = session.sessionId
                    // Each cookie is added only if its value is non-null. With both present the
                    // header reads "<tokenCookie>=<token>; <sessionCookie>=<id>"; with neither, no
                    // cookie header is sent.
                    val cookies = mutableListOf<String>()
                    if (accessToken != null) {
                        cookies.add(endpointManager.accessTokenCookieName + "=" + accessToken)
                    }
                    if (sessionId != null) {
                        cookies.add(endpointManager.sessionCookieName + "=" + sessionId)
                    }
                    val request = Request.Builder()
                            .url(endpointManager.wsSayUrl)
                    if (cookies.isNotEmpty()) {
                        request.addHeader("cookie", cookies.joinToString("; "))
                    }
                    okHttpClient.newWebSocket(request.build(), object : WebSocketListener() {
                        override fun onOpen(webSocket: WebSocket, response: Response) {
                            logger.debug("opened socket to {} {}", endpointManager.wsSayUrl, webSocket)
                            // If the caller cancelled while the handshake was in flight, the new
                            // socket is closed at once with the normal closure code 1000 instead
                            // of being emitted.
                            if (subscriber.isCancelled) {
                                webSocket.close(1000, "unsubscribed")
                            } else {
                                subscriber.onNext(webSocket)
                            }
                        }

                        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                            logger.error("onFailure: {}", t.message, t)
                            // The receive subject is failed regardless of cancellation, so anyone
                            // still reading incoming frames sees the error.
                            receivePublishSubject.onError(t)
                            if (!subscriber.isCancelled) {
                                subscriber.onError(t)
                            }
                        }

                        // Binary frames are only logged, showing their size and at most the first
                        // 30 bytes; they are never forwarded to the receive subject.
                        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                            logger.info("websocket emitted non-text message, don't know what to do with it")
                            logger.debug(">> size " + bytes.size() + " <<")
                            logger.debug(">> first few bytes " + (0 until Math.min(30, bytes.size())).map(bytes::getByte).joinToString(separator = " ") + " <<")
                        }

                        override fun onMessage(webSocket: WebSocket, text: String) {
                            receivePublishSubject.onNext(text)
                        }

                        // A clean close completes both the receive subject and the socket
                        // Flowable, which in turn lets connect complete its subscriber.
                        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                            logger.debug("websocket closed: code={}, reason={}", code, reason)
                            receivePublishSubject.onComplete()
                            subscriber.onComplete()
                        }
                    })
                }, BackpressureStrategy.BUFFER)
    }

    /**
     * getAndSet(null) hands the socket to only the first caller, so repeated cancels close it
     * once. Close errors are logged and not rethrown, so the cancel lambda goes on to dispose both
     * subscriptions.
     */
    internal fun close(webSocketAtomicReference: AtomicReference<WebSocket>) {
        webSocketAtomicReference.getAndSet(null)?.apply {
            try {
                close(1000, "unsubscribed")
            } catch (e: IOException) {
                logger.error("failed to close web socket: {}", e.message, e)
            } catch (e: IllegalStateException) {
                logger.error("failed to close web socket: {}", e.message, e)
            }
        }
    }
}
