/*
 * Runs one chat room session as a reactive pipeline: connect() loads the user's ignore list and
 * command list, then subscribes to the room's event stream, applies each event to the message list
 * holder and room settings, and republishes it to monitor() subscribers. When the room reports
 * CONNECTED, the stream is extended with the initial room state and the message history. Outgoing
 * text goes through sendRaw, which either sends a plain message or resolves a slash command
 * against the loaded commands and the current role, runs it, and applies local follow-ups such as
 * ignoring or erasing a user's messages. Failures of user actions are shown as chat messages and
 * swallowed, so those Completables complete. connect() must run first, because commands and the
 * ignore set stay empty until it does.
 */
package me.stream.chat

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.ConcurrentSkipListSet

import me.stream.chat.client.ChatManager
import me.stream.chat.client.internal.InitialRoomState
import me.stream.chat.command.ChatCommandException
import me.stream.chat.command.Command
import me.stream.chat.command.Commands
import me.stream.chat.command.EraseCommand
import me.stream.chat.command.HistoryCommand
import me.stream.chat.command.SayCommand
import me.stream.chat.command.SendCommand
import me.stream.chat.command.internal.ChatMessageParser
import me.stream.chat.event.BaseEvent
import me.stream.chat.event.ChatStateChangeEvent
import me.stream.chat.event.ClearHistoryEvent
import me.stream.chat.event.MessageEvent
import me.stream.chat.event.MessageListEvent
import me.stream.chat.event.PinnedMessageEvent
import me.stream.chat.event.PollChangeEvent
import me.stream.chat.event.PollDeletedEvent
import me.stream.chat.event.RaffleEvent
import me.stream.chat.event.RemoveMessageEvent
import me.stream.chat.event.RoleChangeEvent
import me.stream.chat.event.RoomModeChangeEvent
import me.stream.chat.event.UnparseableEvent
import me.stream.chat.ignore.IgnoreApiRequest
import me.stream.chat.message.ChatMessage
import me.stream.chat.message.ChatMessageListHolder
import me.stream.chat.settings.RoomMode
import me.stream.chat.settings.RoomSettings
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.greetings.Greeting
import me.stream.data.util.pairF

import org.slf4j.LoggerFactory

/**
 * A null chattingUserSlug means a guest: no ignore list or commands are loaded and role changes
 * add no notice. userIsRoomOwner keeps messages from ignored users in the list, flagged as
 * ignored, instead of dropping them.
 */
class ActiveChat constructor(
    chatRoomPublicId: String,
    appSlug: String,
    private val chattingUserSlug: String?,
    private val userIsRoomOwner: Boolean,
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
    private val initialRoomState: InitialRoomState,
    private val greetingDedupeLookBack: Int
) : Chat(chatRoomPublicId, appSlug) {

    private val logger = LoggerFactory.getLogger(Chat::class.java)
    /**
     * Hot subject carrying every event after eventHandler has applied it, so a monitor()
     * subscriber sees only events emitted after it subscribed.
     */
    private val eventPs: PublishSubject<BaseEvent> = PublishSubject.create()
    /**
     * Holds the latest connection state; connect() resets it to NOT_CONNECTED on every
     * subscription, and eventHandler updates it from ChatStateChangeEvents.
     */
    private val chatStateChangeEventBs: BehaviorSubject<ChatStateChangeEvent> =
        BehaviorSubject.createDefault(ChatStateChangeEvent(State.NOT_CONNECTED, chatRoomPublicId))
    /**
     * Usernames are stored lowercased and incoming names are lowercased before lookup, so matching
     * ignores case; connect() rebuilds the set and the ignore and unignore commands edit it.
     */
    private val ignoredUsernames: MutableSet<String> = ConcurrentSkipListSet()
    /**
     * Replaced on every connect(); it stays empty for guests, so every slash command they send
     * resolves to UNKNOWN_COMMAND.
     */
    private var commandsList: List<Command> = listOf()
    /**
     * Disposed when connect()'s stream ends; a disposed CompositeDisposable disposes anything
     * added later at once, so greetings handled after that are not parsed into the list.
     */
    private val greetingDisposables = CompositeDisposable()
    /**
     * Starts as guest and is set by each RoleChangeEvent; getCommands filters on it and
     * role-change notices read it as the previous role.
     */
    private var currentRole = "guest"
    
    /**
     * Deferred so chatManager opens a new connection per subscription, which connect() relies on
     * when it is subscribed again.
     */
    private val connectToChat: Flowable<BaseEvent> =
        Flowable.defer { chatManager.connectToChat(chatRoomPublicId, chattingUserSlug) }
            .flatMap { event ->
                if (event is ChatStateChangeEvent &&
                    event.state == State.CONNECTED
                ) {
                    // concatWith subscribes lazily, so the room state is fetched only after the
                    // CONNECTED event is emitted, and history only after the pinned, mode and role
                    // events. History failures become an empty MessageListEvent; the list is
                    // reversed here and reversed back in eventHandler.
                    Flowable.just<BaseEvent>(event)
                        .concatWith(
                            initialRoomState.get(chatRoomPublicId, chattingUserSlug)
                                // if the initial room state can't be loaded, fall back to
                                // a default state instead of failing the connection
                                .onErrorResumeNext { _: Throwable ->
                                    Single.just(InitialRoomState.Data(
                                        role = "guest",
                                        roomMode = RoomMode.REGISTERED,
                                        pinnedMessage = null
                                    ))
                                }
                                .flatMapPublisher { data ->
                                    // just always send the pinned message event first
                                    Flowable.just<BaseEvent>(
                                        PinnedMessageEvent(data.pinnedMessage),
                                        RoomModeChangeEvent(data.roomMode, false),
                                        RoleChangeEvent(data.role, false)
                                    )
                                }
                        )
                        .concatWith(
                            historyCommand
                                .history(chatRoomPublicId, chattingUserSlug)
                                .onErrorResumeNext { _: Throwable -> Single.just(emptyList()) }
                                .map { messages ->
                                    MessageListEvent(messages.reversed())
                                }
                        )
                } else {
                    // Events other than CONNECTED, including other state changes, pass through
                    // unchanged.
                    Flowable.just(event)
                }
            }

    /**
     * Never errors: guests get an empty list, and a failed request also becomes an empty list, so
     * the zip in connect() cannot fail on this side.
     */
    private fun ignoreList(): Single<List<String>> {
        return when (chattingUserSlug) {
            null -> Single.just(emptyList())
            else -> ignoreApiRequest.getList(chattingUserSlug)
                .onErrorResumeNext { _: Throwable -> Single.just(emptyList()) }

        }
    }

    /**
     * Applies each event to local state; it runs inside connect()'s doOnNext chain before the
     * event reaches eventPs.
     */
    private val eventHandler =
        Consumer { event: BaseEvent ->
            when (event) {
                is RemoveMessageEvent -> {
                    // The ids come from the server event, so messages removed by other moderators
                    // disappear here too.
                    chatMessageListHolder.eraseMessages(event.messageIds)
                }
                is PinnedMessageEvent -> {
                    // tbi, maybe stick it somewhere
                }
                is MessageEvent -> {
                    val chatMessage = event.chatMessage
                    // The message must carry a username, since the !! throws otherwise and that
                    // error ends connect()'s stream.
                    chatMessage.isIgnored = ignoredUsernames.contains(chatMessage.username!!.toLowerCase())
                    // Ignored messages are dropped for everyone but the room owner, who still
                    // receives them with isIgnored set.
                    if (!chatMessage.isIgnored || userIsRoomOwner) {
                        chatMessageListHolder.addChatMessage(chatMessage)
                    }
                }
                is MessageListEvent -> {
                    // Undoes the reversal done in connectToChat, then drops ignored messages under
                    // the same owner rule before the holder sorts the batch.
                    val chatMessages = event.chatMessages
                        .reversed()
                        .mapNotNull { message ->
                            message.isIgnored = ignoredUsernames.contains(message.username!!.toLowerCase())
                            if (!message.isIgnored || userIsRoomOwner) {
                                message
                            } else {
                                null
                            }
                        }
                    chatMessageListHolder.addChatMessagesAndSort(chatMessages)
                }
                is RoomModeChangeEvent -> {
                    val roomMode = event.roomMode
                    this.roomSettings.setChatRoomMode(roomMode, true)
                    // Only live changes carry changed=true; the initial state sent after
                    // connecting uses false, so it updates settings without adding a notice.
                    if (event.changed) {
                        chatMessageListHolder.addChatMessage(ChatMessage.fromModeChange(roomMode))
                    }
                }
                is RoleChangeEvent -> {
                    // Guests never get a role-change notice, but their role is still tracked for
                    // command filtering.
                    if (event.changed && chattingUserSlug != null) {
                        // previousRole must be read before currentRole is overwritten below.
                        chatMessageListHolder.addChatMessage(
                            ChatMessage.fromRoleChange(
                                username = chattingUserSlug,
                                role = event.role,
                                previousRole = currentRole
                            )
                        )
                    }
                    currentRole = event.role
                }
                is ClearHistoryEvent -> {
                    chatMessageListHolder.clear()
                }
                is ChatStateChangeEvent -> {
                    // Updating the subject here is what lets the flag check in connect(), which
                    // runs just before this handler, compare the incoming state with the previous
                    // one.
                    chatStateChangeEventBs.onNext(event)
                }
                is PollChangeEvent,
                is PollDeletedEvent,
                is RaffleEvent -> {
                    // not handled here
                }
                is UnparseableEvent -> {
                    logger.error("received unparseable event")
                }
                else -> {
                    // An event type with no branch errors the stream; connect() logs it, runs
                    // doFinally and completes with that error.
                    throw IllegalArgumentException("type ${event::class.java} not yet implemented")
                }
            }
        }

    /**
     * Completes when the connection drops back to NOT_CONNECTED after having left it, and errors
     * if the event stream or command loading fails.
     */
    override fun connect(): Completable {
        return Completable.defer {
            // Resetting here means the takeWhile below cannot end a new session because of a stale
            // state from the previous one.
            chatStateChangeEventBs.onNext(ChatStateChangeEvent(State.NOT_CONNECTED, chatRoomPublicId))
            // Scoped to one subscription, so a reconnect starts counting afresh.
            var hasChangedChatStateFromNotConnected = false
            // Both sources must succeed; ignoreList cannot fail, so only a failing commands
            // request stops the connection before it starts.
            Single.zip(
                ignoreList(),
                // only load commands for logged in users
                if (chattingUserSlug != null) {
                    commands.commands()
                } else {
                    Single.just(emptyList<Command>())
                },
                pairF()
            )
                .doOnSuccess { result ->
                    ignoredUsernames.clear()
                    result.first.forEach { username ->
                        ignoredUsernames.add(username.toLowerCase())
                    }
                    // Commands are loaded once per connect(); getCommands only reads this
                    // snapshot.
                    commandsList = result.second
                }
                // the zipped results are only needed for the side effects above
                .ignoreElement()
                .andThen(connectToChat)
                .doOnNext { event ->
                    if (event is ChatStateChangeEvent && chatStateChangeEventBs.value?.state == State.NOT_CONNECTED &&
                        event.state != State.NOT_CONNECTED
                    ) {
                        // This check runs before eventHandler, so the subject still holds the
                        // previous state. For example, a first CONNECTED event while the subject
                        // holds NOT_CONNECTED sets the flag.
                        hasChangedChatStateFromNotConnected = true
                    }
                }
                .doOnNext(eventHandler)
                .doOnError { throwable ->
                    logger.error("caught somewhere in chat: ${throwable.message}", throwable)
                }
                .doOnNext { event ->
                    eventPs.onNext(event)
                }
                .takeWhile { event ->
                    // once the chat has connected, dropping back to NOT_CONNECTED ends it;
                    // this chat does not reconnect
                    !hasChangedChatStateFromNotConnected || event !is ChatStateChangeEvent ||
                            event.state != State.NOT_CONNECTED
                }
                .doFinally {
                    // Runs on completion, error or disposal, so no messages or greeting parses
                    // outlive the session.
                    chatMessageListHolder.clear()
                    greetingDisposables.dispose()
                }
                .ignoreElements()
        }
    }

    /**
     * Emits the current state first, then later events. For example, a subscriber arriving while
     * connected gets CONNECTED, then each new event.
     */
    override fun monitor(): Flowable<BaseEvent> {
        return chatStateChangeEventBs
            .toFlowable(BackpressureStrategy.BUFFER)
            .cast(BaseEvent::class.java)
            .take(1)
            .concatWith(eventPs.toFlowable(BackpressureStrategy.BUFFER))
    }

    /**
     * Removes locally only the ids the server reports as removed. A failure is logged, shown as an
     * error message in the list, then swallowed, so the Completable always completes.
     */
    override fun erase(messageIds: Set<String>): Completable {
        return eraseCommand
            .eraseMessages(chatRoomPublicId, messageIds)
            .doOnError { throwable ->
                logger.error("failed to send erase request: {}", throwable.message, throwable)
                chatMessageListHolder.addChatMessage(
                    ChatMessage.fromException(throwable)
                )
            }
            .doOnSuccess { messageIdsRemoved: Set<String> ->
                chatMessageListHolder.eraseMessages(messageIdsRemoved)
            }
            .ignoreElement()
            .onErrorComplete()
    }

    /**
     * Text starting with "/" is treated as a command and anything else is sent as a message;
     * failures are shown in the list and swallowed, so the returned Completable completes.
     */
    override fun sendRaw(text: String): Completable {
        // The check runs on the untrimmed text, so " /ban bob" is sent as an ordinary message.
        if (!text.startsWith("/")) {
            return sayCommand.sendToRoom(chatRoomPublicId, chattingUserSlug, text)
                .doOnError { throwable ->
                    if (!throwable.isHttpExceptionCode(401)) {
                        // A 401 is not logged but is still shown to the user below.
                        logger.error("failed to send chat message: {}", throwable.message, throwable)
                    }
                    chatMessageListHolder.addChatMessage(
                        ChatMessage.fromException(throwable)
                    )
                }
                .doOnSuccess { messageAndNoticeResult ->
                    if (messageAndNoticeResult.second) {
                        // The sent message is added locally only when the second value of the pair
                        // is true; otherwise nothing is added here.
                        chatMessageListHolder.addChatMessage(messageAndNoticeResult.first)
                    }
                }
                .ignoreElement()
                .onErrorComplete()
        } else {
            // Splits on runs of whitespace, so "/ban  @bob" gives ["/ban", "@bob"].
            val parts = text.trim().split("\\s+".toRegex())
            val action = parts[0].trimStart('/').toLowerCase()
            // getCommands matches by prefix, so this keeps only exact action or alias matches. For
            // example, "/ba" matches "ban" by prefix but fails here, and the command is reported
            // as unknown.
            return getCommands(action)
                .filter { it.action == action || action in it.aliases }
                .let { availableCommands ->
                    if (availableCommands.size == 1) {
                        // Exactly one match is required; zero or several matches lead to
                        // UNKNOWN_COMMAND below.
                        val command = availableCommands.first()
                        // a "mute" with a single argument gets "0" appended as an extra argument
                        val parsedParts = if (command.action == "mute" && parts.size == 2) {
                            // For example, "/mute bob" gives parts ["/mute", "bob"], which are
                            // sent as the arguments ["bob", "0"]; "/mute bob 10" is passed through
                            // as ["bob", "10"].
                            parts.subList(1, parts.size) + "0"
                        } else {
                            parts.subList(1, parts.size)
                        }
                        // Failures are reported by reportResultToUser and swallowed by the
                        // onErrorComplete at the end, so the local follow-up below runs only after
                        // the server accepted the command.
                        sendCommand
                            .send(
                                command = command,
                                arguments_ = parsedParts,
                                appSlug = appSlug,
                                chatRoom = chatRoomPublicId
                            )
                            .compose(reportResultToUser(command.action))
                            .ignoreElement()
                            .andThen(
                                Completable.defer {
                                    // nameIdx indexes command.parameters. The +1 below skips the
                                    // command token in parts, and it reads the raw parts, not
                                    // parsedParts, less a leading "@" as SendCommand strips it.
                                    // For example, parameters [user, …] with "/ban @bob" gives "bob".
                                    val nameIdx = command.parameters.indexOfFirst {
                                        it.type == "user"
                                    }
                                    val name: String? = when {
                                        // A missing argument gives null, and then no local
                                        // follow-up runs.
                                        nameIdx >= 0 -> parts.getOrNull(nameIdx + 1)?.removePrefix("@")
                                        else -> null
                                    }
                                    when {
                                        name != null -> when {
                                            command.action == "ignore" -> {
                                                // Stored lowercased to match the lookups in
                                                // eventHandler; the holder then flags the user's
                                                // messages already in the list.
                                                ignoredUsernames.add(name.toLowerCase())
                                                chatMessageListHolder.ignoreMessagesByUsername(name)
                                                Completable.complete()
                                            }
                                            command.action == "unignore" -> {
                                                ignoredUsernames.remove(name.toLowerCase())
                                                chatMessageListHolder.unignoreMessagesByUsername(name)
                                                Completable.complete()
                                            }
                                            command.action == "ban" ||
                                            command.action == "mute" -> {
                                                // Erases that user's messages known locally through
                                                // erase(), which sends its own server request; its
                                                // failure is shown in the list and swallowed.
                                                chatMessageListHolder.getMessageIdsForUser(name).let(this::erase)
                                            }
                                            else -> {
                                                Completable.complete()
                                            }
                                        }
                                        else -> Completable.complete()
                                    }
                                }
                            )

                    } else {
                        // The error passes through reportResultToUserCompletable so the user sees
                        // it, then onErrorComplete below swallows it.
                        Completable.error(
                            ChatCommandException(
                                type = ChatCommandException.Type.UNKNOWN_COMMAND
                            )
                        )
                            .compose(reportResultToUserCompletable(action))
                    }
                }
                .onErrorComplete()
        }
    }

    /**
     * Filters by role, where "all" admits any role, then by a case-insensitive prefix of the
     * action or an exact alias. For example, with role moderator and text "MU", a "mute" command
     * accepting moderator is returned.
     */
    override fun getCommands(commandText: String): List<Command> {
        return commandsList
            .asSequence()
            .filter { command ->
                (command.acceptedRoles.contains(currentRole) || command.acceptedRoles.contains("all"))
            }
            .filter { command ->
                command.action.startsWith(commandText, ignoreCase = true) ||
                        command.aliases.any { alias -> alias.equals(commandText, ignoreCase = true) }
            }
            .toList()
    }

    /**
     * The error is shown in the list but still passed on, so the caller decides whether to swallow
     * it.
     */
    private fun reportResultToUser(commandName: String): SingleTransformer<String, String> {
        return SingleTransformer { commandStringResult ->
            commandStringResult
                .doOnError { throwable ->
                    logger.error("failed to send {} request: {}", commandName, throwable.message, throwable)
                    chatMessageListHolder.addChatMessage(
                        ChatMessage.fromException(throwable)
                    )
                }
                .doOnSuccess { noticeText: String ->
                    // no notice is shown for the mode command
                    when {
                        // Blank notices add nothing, and the mode command never adds a notice even
                        // when the text is not blank.
                        !noticeText.isBlank() && !commandName.equals("mode", true) -> {
                            chatMessageListHolder.addChatMessage(
                                ChatMessage.fromNoticeString(
                                    noticeText
                                )
                            )
                        }
                    }
                }
        }
    }

    /**
     * Reports an error for a Completable whose failure has no result text, such as an unknown
     * command.
     */
    private fun reportResultToUserCompletable(commandName: String): CompletableTransformer {
        return CompletableTransformer { commandStringResult ->
            commandStringResult
                .doOnError { throwable ->
                    logger.error("failed to send {} request: {}", commandName, throwable.message, throwable)
                    chatMessageListHolder.addChatMessage(
                        ChatMessage.fromException(throwable)
                    )
                }
        }
    }

    /**
     * The parse result is added only when its id is not among the last greetingDedupeLookBack
     * messages, so a greeting already present in the list is not added twice.
     */
    override fun handleGreeting(greeting: Greeting) {
        greetingDisposables.add(
            chatMessageParser.parse(
                chatRoom = chatRoomPublicId,
                myUserSlug = chattingUserSlug,
                array = greeting.messageArray,
                type = ChatMessage.Type.GREETING,
                greeting = greeting
            ).subscribe(
                { parsedMessage ->
                    chatMessageListHolder.addChatMessageUnlessIdMatchesRecentHistory(
                        parsedMessage,
                        greetingDedupeLookBack
                    )
                },
                { throwable ->
                    logger.error("failed to parse chat message: {}", greeting.messageArray.toString(), throwable)
                }
            )
        )
    }

    override fun removeMessageFromList(chatMessage: ChatMessage) {
        chatMessageListHolder.removeMessageFromList(chatMessage)
    }
}
