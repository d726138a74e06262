/*
 * Turns raw chat payloads into ChatMessage values asynchronously. The string overload parses JSON
 * into an array and hands it to the array overload, which reads the first element as a manifest
 * version, looks that manifest up for the chat room in ManifestsCache, and builds the message from
 * the array and the manifest. Bad input and failed lookups reach the subscriber as Single errors
 * carrying ChatMessageParserException, flagged true only for lookup failures.
 */
package me.stream.chat.command.internal

import io.reactivex.Single
import me.stream.chat.message.ChatMessage
import me.stream.chat.message.internal.manifest.ManifestsCache
import me.stream.data.greetings.Greeting
import me.stream.data.util.ColorParser
import org.json.JSONArray
import org.json.JSONException
import javax.inject.Inject

class ChatMessageParser @Inject internal constructor(
        private val manifestsCache: ManifestsCache,
        private val colorParser: ColorParser
) {

    fun parse(chatRoom: String,
              myUserSlug: String?,
              rawString: String?,
              type: ChatMessage.Type,
              outgoingWhisperUsername: String? = null): Single<ChatMessage> {
        // Deferring means nothing is parsed until subscription, and each subscription parses
        // again.
        return Single.defer {
            // Null, empty or whitespace-only input fails here before any JSON parsing, with the
            // flag false.
            if (rawString.isNullOrBlank()) {
                return@defer Single.error<ChatMessage>(ChatMessageParserException(NullPointerException("missing 'message' value"), false))
            }

            try {
                // Input that is not a JSON array, such as "{}", throws JSONException here and
                // becomes a non-manifest error.
                parse(chatRoom, myUserSlug, JSONArray(rawString), type, outgoingWhisperUsername)
            } catch (je: JSONException) {
                Single.error<ChatMessage>(ChatMessageParserException(je, false))
            }
        }
    }

    /**
     * Accepts an already parsed array and an optional greeting, which the string overload never
     * passes.
     */
    fun parse(chatRoom: String,
              myUserSlug: String?,
              array: JSONArray,
              type: ChatMessage.Type,
              outgoingWhisperUsername: String? = null,
              greeting: Greeting? = null): Single<ChatMessage> {
        return internalParseChatMessage(chatRoom, myUserSlug, array, type, outgoingWhisperUsername, greeting)
    }

    private fun internalParseChatMessage(
            chatRoom: String,
            myUserSlug: String?,
            array: JSONArray,
            type: ChatMessage.Type,
            outgoingWhisperUsername: String? = null,
            greeting: Greeting? = null
    ): Single<ChatMessage> {
        return Single.defer {
            try {
                // An empty array such as [] has no version slot, so it fails with the flag false.
                if (array.length() == 0) {
                    return@defer Single.error<ChatMessage>(ChatMessageParserException(
                            IllegalArgumentException("message missing manifest version number"),
                            false
                    ))
                }

                val firstString = array.getString(0)

                if (firstString.isNullOrBlank()) {
                    return@defer Single.error<ChatMessage>(ChatMessageParserException(
                            IllegalArgumentException("message missing manifest version number"),
                            false
                    ))
                }

                // Only lookup errors are flagged true, because an exception thrown by
                // fromV2Manifest in the following map comes after onErrorResumeNext and passes
                // through unwrapped.
                return@defer manifestsCache.get(chatRoom, array.getString(0))
                        .onErrorResumeNext { Single.error(ChatMessageParserException(it, true)) }
                        .map { ChatMessage.fromV2Manifest(array, it, outgoingWhisperUsername, colorParser, type, greeting, myUserSlug) }

            } catch (je: JSONException) {
                Single.error<ChatMessage>(ChatMessageParserException(je, false))

            }

        }
    }
}
