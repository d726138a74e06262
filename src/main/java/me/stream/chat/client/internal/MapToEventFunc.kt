/*
 * Turns each raw chat frame of the form "chat message <json>" into a stream of zero or one
 * BaseEvent. apply splits the frame, checks the two-word prefix and reads the JSON "type" and
 * "action". It then packs the payload into an EventType tag plus a two-slot array. process
 * dispatches on that tag to a handler that casts the slots back and builds the event. Bad frames,
 * unknown types and missing required fields give an empty Flowable, while payloads that parse but
 * lack a usable field mostly become UnparseableEvent; chat, whisper and pinned payloads go through
 * ChatMessageParser with the room and own user slug held from construction.
 */
package me.stream.chat.client.internal

import com.google.gson.Gson

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function

import me.stream.chat.Chat
import me.stream.chat.command.internal.ChatMessageParser
import me.stream.chat.event.BaseEvent
import me.stream.chat.event.ChatStateChangeEvent
import me.stream.chat.event.ClearHistoryEvent
import me.stream.chat.event.MessageEvent
import me.stream.chat.event.PinnedMessageEvent
import me.stream.chat.event.PollChangeEvent
import me.stream.chat.event.PollDeletedEvent
import me.stream.chat.event.RaffleEvent
import me.stream.chat.event.RaffleUser
import me.stream.chat.event.RemoveMessageEvent
import me.stream.chat.event.RoleChangeEvent
import me.stream.chat.event.RoomModeChangeEvent
import me.stream.chat.event.UnparseableEvent
import me.stream.chat.message.ChatMessage
import me.stream.chat.settings.RoomMode

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.LoggerFactory

/**
 * Converts raw chat strings to [BaseEvent]s.
 */
internal class MapToEventFunc(
        private val gson: Gson,
        private val chatMessageParser: ChatMessageParser,
        private val chatRoom: String,
        private val myUserSlug: String?) : Function<String, Flowable<out BaseEvent>> {

    private val logger = LoggerFactory.getLogger(MapToEventFunc::class.java)

    /**
     * Entry point called once per raw frame; it never throws for bad input but logs and returns an
     * empty Flowable, so one broken frame does not end the stream it is mapped over.
     */
    override fun apply(t: String): Flowable<out BaseEvent> {
        logger.trace("received message: {}", t)
        // The limit of 3 keeps spaces inside the JSON intact, e.g. "chat message {\"type\":
        // \"chat\"}" splits into "chat", "message" and the whole JSON text.
        val ss = t.split(" ".toRegex(), 3).toTypedArray()
        // A frame such as "chat message" with no body gives two parts and is dropped here; "chat
        // message " with a trailing space gives an empty third part, which fails in JSONObject and
        // is caught below.
        if (ss.size != 3) {
            logger.error("received message with {} parts: {}", ss.size, t)
            return Flowable.empty()
        }
        if ("chat" != ss[0] || "message" != ss[1]) {
            logger.error("don't know how to deal with: {}", t)
            return Flowable.empty()
        }
        try {
            // Invalid JSON throws JSONException, handled by the catch at the end; the optString
            // reads below return "" for missing keys instead of throwing.
            val obj = JSONObject(ss[2])
            // type of the message
            val type = obj.optString("type")
            // action of the message
            val action = obj.optString("action")

            // safety check early
            if (type.isBlank()) {
                // A frame with no type is dropped silently, without the error log that unknown
                // types get.
                return Flowable.empty()
            }

            // The join acknowledgement is checked before the type switch because "ack" has no case
            // there and would otherwise be logged as unexpected and dropped.
            if (action == "join" && type == "ack") {
                return Flowable.just(EventType.JOIN_SUCCESS to emptyArray<Any?>())
                        .flatMap { process(it) }
            }

            // Every branch that reaches the final return assigns both slots, and the else branch
            // returns, so eventType is definitely assigned and the Unit values never reach
            // process.
            var first: Any? = Unit
            var second: Any? = Unit
            val eventType: EventType
            // process
            when (type) {
                "chat" -> {
                    first = obj.optJSONArray("data")
                    second = ""
                    eventType = EventType.SAY
                    if (first == null) {
                        logger.error("unexpected response, missing chat: {}", t)
                        return Flowable.empty()
                    }
                }

                "whisper" -> {
                    first = obj.optJSONArray("data")
                    // A blank toUsername marks an incoming whisper; a non-blank one marks an
                    // outgoing whisper and travels in the second slot as the recipient.
                    val toUsername = obj.optString("toUsername")
                    second = toUsername
                    eventType = when {
                        toUsername.isBlank() -> EventType.WHISPER
                        else -> EventType.WHISPER_OUTGOING
                    }
                    if (first == null) {
                        logger.error("unexpected response, missing chat: {}", t)
                        return Flowable.empty()
                    }
                }

                "follow" -> {
                    first = obj.optJSONObject("user")
                    second = ""
                    eventType = EventType.FOLLOW
                    if (first == null) {
                        logger.error("unexpected response, missing user: {}", t)
                        return Flowable.empty()
                    }
                }

                "gift" -> {
                    first = obj.optJSONObject("user")
                    val giftObj = obj.optJSONObject("gift")
                    // A missing gift object or amount gives "", which is not rejected here;
                    // processGift later turns it into an UnparseableEvent instead of dropping the
                    // frame.
                    second = giftObj?.optString("amount") ?: ""
                    eventType = EventType.GIFT
                    if (first == null) {
                        logger.error("unexpected response, missing user: {}", t)
                        return Flowable.empty()
                    }
                }

                "donation" -> {
                    first = obj.optJSONObject("user")
                    val donationObj = obj.optJSONObject("donation")
                    val amount = donationObj?.optString("amount") ?: ""
                    // Passing null as the fallback keeps an absent donation message as null rather
                    // than "", so the second slot is a Pair of amount and optional message.
                    val message = donationObj?.optString("message", null as String?)
                    second = amount to message
                    eventType = EventType.DONATION
                    if (first == null) {
                        logger.error("unexpected response, missing user: {}", t)
                        return Flowable.empty()
                    }
                    // Unlike gifts, a donation without an amount is dropped here and never reaches
                    // process.
                    if (amount.isBlank()) {
                        logger.error("unexpected response, missing amount: {}", t)
                        return Flowable.empty()
                    }
                }

                "subscription" -> {
                    first = obj.optJSONObject("user")
                    second = ""
                    eventType = EventType.SUBSCRIPTION
                    if (first == null) {
                        logger.error("unexpected response, missing user: {}", t)
                        return Flowable.empty()
                    }
                }

                "resubscription" -> {
                    first = obj.optJSONObject("user")
                    second = ""
                    eventType = EventType.RESUBSCRIPTION
                    if (first == null) {
                        logger.error("unexpected response, missing user: {}", t)
                        return Flowable.empty()
                    }
                }

                "giftSubscription" -> {
                    first = obj.optJSONObject("user")
                    // The message string travels in the second slot and reaches
                    // processGiftSubscription as its recipient argument.
                    second = obj.optString("message")
                    eventType = EventType.GIFT_SUBSCRIPTION
                    if (first == null) {
                        logger.error("unexpected response, missing user: {}", t)
                        return Flowable.empty()
                    }
                    // optString always returns a String, so this cast cannot fail; a blank message
                    // drops the frame.
                    if ((second as String).isBlank()) {
                        logger.error("unexpected response, missing message: {}", t)
                        return Flowable.empty()
                    }
                }

                "raffle" -> {
                    first = obj.optJSONObject("data")
                    second = ""
                    eventType = EventType.RAFFLE
                    if (first == null) {
                        logger.error("unexpected response, missing data: {}", t)
                        return Flowable.empty()
                    }
                }

                "messageErased" -> {
                    first = obj.optJSONArray("messageIds")
                    second = ""
                    eventType = EventType.ERASE
                    if (first == null) {
                        logger.error("unexpected response, missing messageIds: {}", t)
                        return Flowable.empty()
                    }
                }

                "pinned" -> {
                    // A missing data array is replaced by "", the marker process reads as an
                    // unpin; a present array is parsed as the pinned message.
                    first = obj.optJSONArray("data") ?: ""
                    second = ""
                    eventType = EventType.PIN
                }

                "clearHistory" -> {
                    // History clearing carries no payload, so both slots are empty strings.
                    first = ""
                    second = ""
                    eventType = EventType.CLEARHISTORY
                }

                "modeChange" -> {
                    // A missing mode gives "", which is passed on to RoomMode.apiModeToMode;
                    // processMode drops the event if that call throws.
                    first = obj.optString("mode")
                    second = ""
                    eventType = EventType.MODE
                }

                "roleChange" -> {
                    first = obj.optJSONObject("data")
                    second = ""
                    eventType = EventType.ROLE_CHANGE
                    if (first == null) {
                        logger.error("unexpected response, missing data: {}", t)
                        return Flowable.empty()
                    }
                }

                "poll" -> {
                    // A missing or non-object data value becomes JSONObject.NULL, which
                    // processPollChange reports as a deleted poll.
                    first = obj.optJSONObject("data") ?: JSONObject.NULL
                    second = ""
                    eventType = EventType.POLL_CHANGE
                }

                else -> {
                    logger.error("unexpected response: {}", t)
                    return Flowable.empty()
                }
            }

            // process runs inside flatMap, so it executes when the stream is subscribed, not
            // during apply; exceptions it does not catch itself arrive as an error signal rather
            // than reaching the catch below.
            return Flowable.just(eventType to arrayOf(first, second)).flatMap { process(it) }
        } catch (e: JSONException) {
            // Catches only failures of the JSON parsing and reads done above, before any handler
            // runs.
            logger.error("could not parse message contents: {}: {}", t, e.message, e)
            return Flowable.empty()
        }

    }

    // internal event types
    private enum class EventType {
        SAY,
        WHISPER,
        WHISPER_OUTGOING,
        FOLLOW,
        GIFT,
        DONATION,
        SUBSCRIPTION,
        RESUBSCRIPTION,
        GIFT_SUBSCRIPTION,
        ERASE,
        HELP,
        MODE,
        CLEARHISTORY,
        PIN,
        JOIN_SUCCESS,
        ROLE_CHANGE,
        POLL_CHANGE,
        RAFFLE,
        UNPARSEABLE
    }

    /**
     * Each case checks the array size before indexing, so an array shorter than a handler needs
     * falls through to UnparseableEvent instead of an index error.
     */
    private fun process(pair: Pair<EventType, Array<Any?>>): Flowable<out BaseEvent> {
        // mapping tuple to event object
        val type = pair.first
        val arr = pair.second
        try {
            return when {
                // say
                type == EventType.SAY && arr.isNotEmpty() -> processSay(arr[0])
                // whisper
                type == EventType.WHISPER && arr.isNotEmpty() -> processSay(arr[0], null, true)
                // whisper
                type == EventType.WHISPER_OUTGOING && arr.size >= 2 -> processSay(arr[0], arr[1], true)
                // follow
                type == EventType.FOLLOW && arr.isNotEmpty() -> processFollow(arr[0])
                // gift
                type == EventType.GIFT && arr.size >= 2 -> processGift(arr[0], arr[1])
                // donation
                type == EventType.DONATION && arr.size >= 2 -> processDonation(arr[0], arr[1])
                // subscription
                type == EventType.SUBSCRIPTION && arr.isNotEmpty() -> processSubscription(arr[0])
                // resubscription
                type == EventType.RESUBSCRIPTION && arr.isNotEmpty() -> processResubscription(arr[0])
                // gift subscription
                type == EventType.GIFT_SUBSCRIPTION && arr.size >= 2 -> processGiftSubscription(arr[0], arr[1])
                // erase
                type == EventType.ERASE && arr.isNotEmpty() -> processErase(arr[0])
                // help
                type == EventType.HELP && arr.isNotEmpty() -> processHelp(arr[0])
                // mode change
                type == EventType.MODE && arr.isNotEmpty() -> processMode(arr[0])
                // clear history
                type == EventType.CLEARHISTORY -> processClearHistory()
                // pin/unpin
                type == EventType.PIN -> when {
                    // The "" marker set for a pinned frame without data selects unpin; any other
                    // first slot is parsed as the pinned message.
                    arr.isNotEmpty() && arr[0] != "" -> processPin(arr[0])
                    else -> processUnpin()
                }
                // role change
                type == EventType.ROLE_CHANGE && arr.isNotEmpty() -> processRoleChange(arr[0])
                // join success is reported as a connected state change
                type == EventType.JOIN_SUCCESS -> Flowable.just(ChatStateChangeEvent(Chat.State.CONNECTED, chatRoom))
                // poll
                type == EventType.POLL_CHANGE && arr.isNotEmpty() -> processPollChange(arr[0])
                // raffle
                type == EventType.RAFFLE && arr.isNotEmpty() -> processRaffle(arr[0])
                // fallback to unparseable
                else -> Flowable.just(UnparseableEvent())
            }
        } catch (e: ClassCastException) {
            // a precondition for the casting was not met and caused an exception
            logger.error("could not parse {} chat event: {}", type, e.message, e)
            // The slot array is serialised with gson only for this debug line, so the payload that
            // failed the cast can be inspected.
            logger.debug("don't know what do with {}: {}", type, gson.toJson(arr))
            // Only casts run directly in the handlers are caught here; casts inside Single.defer
            // or Flowable.defer fail later, at subscription.
            return Flowable.empty()
        }

    }

    /**
     * Parse failures, including a first slot that is not a JSONArray, are turned into an
     * UnparseableEvent so they do not end the stream.
     */
    private fun processSay(optArg: Any?, optDirectedRecipient: Any? = null, directed: Boolean = false): Flowable<out BaseEvent> {
        return parseChatMessage(optArg, optDirectedRecipient, directed)
                .map<BaseEvent> { m -> MessageEvent(m) }
                .onErrorResumeNext(Function { _ -> Single.just<BaseEvent>(UnparseableEvent()) })
                .toFlowable()
    }

    /**
     * A user object without a username gives UnparseableEvent rather than an empty result.
     */
    private fun processFollow(optArg: Any?): Flowable<out BaseEvent> {
        val obj = optArg as JSONObject
        val nickname = obj.optString("username")
        if (nickname.isBlank()) {
            return Flowable.just(UnparseableEvent())
        }
        return Flowable.just(MessageEvent(ChatMessage.fromFollow(nickname)))
    }

    /**
     * The user object and the amount string are both required; e.g. an amount of "" from a gift
     * frame without a gift object yields UnparseableEvent.
     */
    private fun processGift(optArg: Any?, optPoints: Any?): Flowable<out BaseEvent> {
        val obj = optArg as JSONObject
        val points = optPoints as String

        val nickname = obj.optString("username")
        if (nickname.isBlank()) {
            return Flowable.just(UnparseableEvent())
        }
        if (points.isBlank()) {
            return Flowable.just(UnparseableEvent())
        }
        return Flowable.just(MessageEvent(ChatMessage.fromGift(nickname, points)))
    }

    private fun processDonation(optArg: Any?, optPointsAndMessage: Any?): Flowable<out BaseEvent> {
        val obj = optArg as JSONObject
        // Because of generic type erasure only the Pair type is checked at runtime; the element
        // types are taken on trust from apply.
        val pointsAndMessage = optPointsAndMessage as Pair<String, String?>

        val nickname = obj.optString("username")
        if (nickname.isBlank()) {
            return Flowable.just(UnparseableEvent())
        }
        if (pointsAndMessage.first.isBlank()) {
            return Flowable.just(UnparseableEvent())
        }
        // The message part may be null when the donation carried none.
        return Flowable.just(MessageEvent(ChatMessage.fromDonation(nickname, pointsAndMessage.first, pointsAndMessage.second)))
    }

    private fun processSubscription(optArg: Any?): Flowable<out BaseEvent> {
        val obj = optArg as JSONObject
        val nickname = obj.optString("username")
        if (nickname.isBlank()) {
            return Flowable.just(UnparseableEvent())
        }
        return Flowable.just(MessageEvent(ChatMessage.fromSubscription(nickname)))
    }

    private fun processResubscription(optArg: Any?): Flowable<out BaseEvent> {
        val obj = optArg as JSONObject
        val nickname = obj.optString("username")
        if (nickname.isBlank()) {
            return Flowable.just(UnparseableEvent())
        }
        return Flowable.just(MessageEvent(ChatMessage.fromResubscription(nickname)))
    }

    private fun processGiftSubscription(optArg: Any?, optRecepient: Any?): Flowable<out BaseEvent> {
        val obj = optArg as JSONObject
        // The second slot here holds the message string set in apply, already checked non-blank
        // there.
        val recipient = optRecepient as String
        val nickname = obj.optString("username")
        if (nickname.isBlank()) {
            return Flowable.just(UnparseableEvent())
        }
        return Flowable.just(MessageEvent(ChatMessage.fromGiftSubscription(nickname, recipient)))
    }

    private fun processPin(optArg: Any?): Flowable<out BaseEvent> {
        return parseChatMessage(optArg, null, false)
                .map<BaseEvent> { m -> PinnedMessageEvent(m) }
                .onErrorResumeNext(Function { _ -> Single.just<BaseEvent>(UnparseableEvent()) })
                .toFlowable()
    }

    private fun processUnpin(): Flowable<out BaseEvent> {
        // A null message signals that nothing is pinned any more.
        return Flowable.just(PinnedMessageEvent(null))
    }

    private fun processRoleChange(optArg: Any?): Flowable<out BaseEvent> {
        val obj = optArg as JSONObject
        val role = obj.optString("role")
        // Only a blank role is rejected; any other string is passed through without checking it
        // against known roles.
        return if (role.isNullOrBlank()) Flowable.just(UnparseableEvent())
        else Flowable.just(RoleChangeEvent(role, true))
    }

    /**
     * Any exception from building the notice is logged and the event dropped rather than passed
     * downstream.
     */
    private fun processHelp(optArg: Any?): Flowable<out BaseEvent> {
        val message = optArg as String
        try {
            return Flowable.just(MessageEvent(ChatMessage.fromNoticeString(message)))
        } catch (e: Exception) {
            logger.error("failed to parse help message: {}", e.message, e)
            return Flowable.empty()
        }

    }

    private fun processMode(optArg: Any?): Flowable<out BaseEvent> {
        val mode = optArg as String
        try {
            // apiModeToMode may throw for an unknown mode string; the catch drops the event
            // instead of failing the stream.
            val roomMode = RoomMode.apiModeToMode(mode)
            return Flowable.just(RoomModeChangeEvent(roomMode, true))
        } catch (e: Exception) {
            logger.error("failed to parse mode message: {}", e.message, e)
            return Flowable.empty()
        }

    }

    private fun processErase(optArg: Any?): Flowable<out BaseEvent> {
        val ids = optArg as JSONArray
        val messageIds = mutableListOf<String>()
        // For an empty array the range 0..-1 is empty, giving a RemoveMessageEvent with no ids; a
        // non-string id throws ClassCastException, which process catches.
        for (i in 0..ids.length() - 1) {
            messageIds.add(ids[i] as String)
        }
        // toSet collapses duplicate ids, e.g. ["a","a","b"] becomes {a, b}.
        return Flowable.just(RemoveMessageEvent(messageIds.toSet()))
    }

    private fun processClearHistory(): Flowable<out BaseEvent> {
        return Flowable.just(ClearHistoryEvent())
    }

    private fun parseChatMessage(optArg: Any?, optDirectedRecipient: Any?, directed: Boolean): Single<ChatMessage> {
        // Deferring moves the JSONArray cast and the parse into subscription time, so a failure
        // becomes an error signal that processSay and processPin map to UnparseableEvent.
        return Single.defer {
            val data = optArg as JSONArray
            // Outgoing whispers carry their String recipient; incoming whispers get a null
            // recipient; plain chat and pinned messages use CHAT_MESSAGE with no recipient.
            if (directed && optDirectedRecipient is String) {
                chatMessageParser.parse(
                        chatRoom,
                        myUserSlug,
                        data,
                        ChatMessage.Type.WHISPER_MESSAGE,
                        optDirectedRecipient)
            } else if (directed) {
                chatMessageParser.parse(
                        chatRoom,
                        myUserSlug,
                        data,
                        ChatMessage.Type.WHISPER_MESSAGE,
                        null)
            } else {
                chatMessageParser.parse(
                        chatRoom,
                        myUserSlug,
                        data,
                        ChatMessage.Type.CHAT_MESSAGE,
                        null)
            }
        }
    }

    private fun processPollChange(optArg: Any?): Flowable<out BaseEvent> {
        // Only a real JSONObject counts as a changed poll; null, any non-object value and the
        // JSONObject.NULL marker set in apply all report a deletion.
        return when {
            optArg == null -> Flowable.just(PollDeletedEvent)
            optArg !is JSONObject -> Flowable.just(PollDeletedEvent)
            optArg == JSONObject.NULL -> Flowable.just(PollDeletedEvent)
            else -> Flowable.just(PollChangeEvent)
        }
    }

    /**
     * Built inside Flowable.defer, so the cast and user parsing run at subscription; a failure
     * there arrives as an error signal, not through the ClassCastException catch in process.
     */
    private fun processRaffle(optAr: Any?): Flowable<out BaseEvent> {
        return Flowable.defer<RaffleEvent> {
            val data = optAr as JSONObject
            val raffleTitle = data.optString("title") ?: ""
            val users = data.optJSONArray("users")

            val raffleUsers: List<RaffleUser>
            // A missing or empty users array is logged and treated as an empty list, which the
            // size check below then drops.
            if (users == null || users.length() == 0) {
                logger.error("raffle had no users")
                raffleUsers = emptyList()
            } else {
                // Entries that are not JSON objects map to null and are skipped by mapNotNull.
                raffleUsers = users
                        // Convert into a list
                        .let { (0 until it.length()).map { i -> it.get(i) } }
                        // Convert each value into a RaffleUser
                        .mapNotNull { u ->
                            when (u) {
                                is JSONObject -> u.run {
                                    val username = optString("username")
                                    val avatar = optString("avatar")
                                    val publicId = optString("publicId")
                                    when {
                                        username == null -> null
                                        avatar == null -> null
                                        publicId == null -> null
                                        else -> RaffleUser(username = username, avatarUrl = avatar, userPublicId = publicId)
                                    }
                                }
                                else -> null
                            }
                        }
            }

            return@defer when {
                // At least two usable users are required; e.g. users [a, b, c] give
                // RaffleEvent(title, a, [b, c]), while a single user gives no event.
                raffleUsers.size < 2 -> {
                    logger.error("raffle had insufficient users ({} < 2): {}", raffleUsers.size, raffleUsers)
                    Flowable.empty()
                }
                else -> Flowable.just(RaffleEvent(raffleTitle, raffleUsers.first(), raffleUsers.subList(1, raffleUsers.size)))
            }
        }
    }
}
