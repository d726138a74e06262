/*
 * Fetches a room's chat history and turns it into parsed ChatMessage objects. The reply's messages
 * are JSON strings. Each one is parsed to pull out its sayData array, and that array is written
 * back to text and handed to ChatMessageParser along with the room and the caller's user slug. All
 * parsed messages are gathered into one list that a single Single emits. A failed request is
 * logged once. A failed parse is logged for that item and ends the whole Single with that error.
 */
package me.stream.chat.command

import com.google.gson.Gson
import com.google.gson.JsonArray
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.chat.command.internal.ChatMessageParser
import me.stream.chat.message.ChatMessage
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

class HistoryCommand @Inject constructor(
    private val chatMessageParser: ChatMessageParser,
    private val gson: Gson,
    @Named("RETROFIT_DEFAULT_COOKIE_HACK") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {

    private val logger = LoggerFactory.getLogger(HistoryCommand::class.java)

    fun history(chatRoom: String, myUserSlug: String?): Single<List<ChatMessage>> {
        val service = retrofit.create(Service::class.java)
        return service.history(chatRoom)
            .compose(
                rxHelper.mapSingle(
                    {
                        // A null messages list gives an empty list through orEmpty. Items without
                        // sayData are skipped by mapNotNull. In both cases the history comes out
                        // shorter or empty rather than failing.
                        it.messages
                            ?.mapNotNull { item ->
                                gson.fromJson(item, ApiResponseItem::class.java).sayData
                            }
                            .orEmpty()
                    },
                    400
                )
            )
            .doOnError {
                logger.error("failed to send history request: {}", it.message, it)
            }
            .toFlowable()
            .flatMapIterable { it }
            .flatMap {
                // toString writes the JsonArray back to JSON text because the parser takes a
                // string. An error from any one item's parse terminates the flatMap, so no partial
                // list is emitted.
                chatMessageParser.parse(
                    chatRoom,
                    myUserSlug,
                    it.toString(),
                    ChatMessage.Type.CHAT_MESSAGE
                )
                    .doOnError { ex ->
                        logger.error("failed to parse response: {}", ex.message, ex)
                    }
                    .toFlowable()
            }
            .toList()
    }

    internal interface Service {

        @GET("/api-commands/v1/room/{chatRoom}/command/history")
        fun history(@Path("chatRoom") chatRoom: String): Single<ApiResponse>

    }

    @Suppress("Unused")
    internal class ApiResponse {
        var messages: List<String>? = null
    }

    @Suppress("Unused")
    internal class ApiResponseItem {
        var sayData: JsonArray? = null
    }
}
