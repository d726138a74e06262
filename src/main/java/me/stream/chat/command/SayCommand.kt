/*
 * Posts a chat message to a room and returns the parsed message together with the server's
 * pushClientDisplay flag. The reply's message string is passed to ChatMessageParser. A reply whose
 * data.message is set is turned into an error before any parsing happens. jsonEscape exists so
 * that this error text can be placed inside a hand-written JSON body. Both request failures and
 * parse failures are logged before they reach the subscriber.
 */
package me.stream.chat.command

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.chat.command.internal.ChatMessageParser
import me.stream.chat.message.ChatMessage
import me.stream.data.exception.ApiRequestException
import me.stream.data.util.RxHelper
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.slf4j.LoggerFactory
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

class SayCommand @Inject constructor(
    private val chatMessageParser: ChatMessageParser,
    @Named("RETROFIT_DEFAULT_COOKIE_HACK") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {

    private val logger = LoggerFactory.getLogger(SayCommand::class.java)

    private fun jsonEscape(text: String): String {
        val sb = StringBuilder()
        for (c in text) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.toInt())) else sb.append(c)
            }
        }
        return sb.toString()
    }

    fun sendToRoom(
        chatRoom: String,
        myUserSlug: String?,
        message: String
    ): Single<Pair<ChatMessage, Boolean>> {
        val service = retrofit.create(Service::class.java)
        // The outgoing body is a one-entry map that Retrofit's converter serializes. This differs
        // from the error body below, which is assembled by hand and so needs jsonEscape.
        val request = mapOf("message" to message)
        return service.sendToRoom(chatRoom, request)
            .compose(
                rxHelper.mapSingle(
                    {
                        // A successful HTTP reply can still carry an error in data.message. It is
                        // rethrown as an ApiRequestException wrapping a built 400 response whose
                        // body has the "reasons" shape. Callers then handle it like a real 400.
                        // The text is escaped before it is placed into the JSON.
                        val apiErrorMessage = it.data?.message
                        if (apiErrorMessage != null) {
                            // report the API's error message as a 400 error response body
                            throw ApiRequestException(
                                HttpException(
                                    Response.error<Any>(
                                        400,
                                        ResponseBody.create(
                                            MediaType.parse("application/json"),
                                            """
                                            {
                                            	"reasons": [{
                                            		"message": "${jsonEscape(apiErrorMessage)}",
                                            		"code": "",
                                            		"level": "error"
                                            	}]
                                            }
                                        """.trimIndent()
                                        )
                                    )
                                )
                            )
                        }
                        // The text and the flag are paired so that the flag survives the
                        // asynchronous parse in flatMap, where it is re-paired with the parsed
                        // message.
                        return@mapSingle it.message to it.pushClientDisplay
                    },
                    400,
                    401
                )
            )
            .flatMap { resp ->
                val showInPushClient = resp.second

                // A parse failure is logged here with the raw reply text. The outer doOnError then
                // logs it again, because that handler sees errors from the whole chain.
                chatMessageParser
                    .parse(chatRoom, myUserSlug, resp.first, ChatMessage.Type.CHAT_MESSAGE)
                    .doOnError {
                        logger.error("failed to parse response: {}", resp.first, it)
                    }
                    .map {
                        it to showInPushClient
                    }
            }.doOnError {
                logger.error("failed to send chat message: {}", it.message, it)
            }
    }

    internal interface Service {

        @POST("/api-commands/v1/room/{chatRoom}/command/say")
        fun sendToRoom(
            @Path("chatRoom") chatRoom: String,
            @Body map: Map<String, String>
        ): Single<ApiResponse>

    }

    @Suppress("Unused")
    internal class ApiResponse {
        var message: String? = null
        /**
         * If the reply omits this field, it keeps its false default.
         */
        var pushClientDisplay: Boolean = false
        /**
         * This is set only when the server reports an error inside an otherwise successful reply.
         * Its message becomes the text of the built 400 body.
         */
        var data: ApiResponseData? = null
    }

    @Suppress("Unused")
    internal class ApiResponseData {
        var message: String? = null
    }
}
