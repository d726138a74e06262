/*
 * Sends a set of message ids to a room's erase endpoint and returns the ids that the server
 * reports back. The ids go out as a JSON list under "messageIds". Each string in the reply's
 * messages list is itself JSON, so it is parsed again, and its sayMessageId is collected into a
 * set. Items without that field are dropped. Errors are logged and then still reach the
 * subscriber.
 */
package me.stream.chat.command

import com.google.gson.Gson
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.util.RxHelper
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

class EraseCommand @Inject constructor(
    @Named("RETROFIT_DEFAULT_COOKIE_HACK") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {

    private val logger = LoggerFactory.getLogger(EraseCommand::class.java)

    fun eraseMessages(chatRoom: String, messageIds: Set<String>): Single<Set<String>> {
        val service = retrofit.create(Service::class.java)
        val gson = Gson()
        return service.erase(chatRoom, mutableMapOf("messageIds" to messageIds.toList()))
            .compose(
                rxHelper.mapSingle(
                    {
                        // Each item arrives as JSON text rather than an object, so Gson parses it
                        // a second time. The set collapses duplicates, so two items that both
                        // carry sayMessageId "m1" give {m1}.
                        it.messages
                            .mapNotNull { item ->
                                gson.fromJson(item, ApiResponseItem::class.java).sayMessageId
                            }
                            .toSet()
                    },
                    400
                )
            )
            .doOnError {
                logger.error("failed to send erase request: {}", it.message, it)
            }
    }

    // Retrofit refuses the wildcard type Kotlin writes for Map<String, List<String>>
    @JvmSuppressWildcards
    internal interface Service {

        @POST("/api-commands/v1/room/{chatRoom}/command/erase")
        fun erase(
            @Path("chatRoom") chatRoom: String,
            @Body body: Map<String, List<String>>
        ): Single<ApiResponse>

    }

    @Suppress("Unused")
    internal class ApiResponse {
        /**
         * Gson uses the default constructor, so a reply with no messages field keeps this empty
         * list and yields an empty set.
         */
        var messages: List<String> = emptyList()
    }

    @Suppress("Unused")
    internal class ApiResponseItem {
        var sayMessageId: String? = null
    }
}
