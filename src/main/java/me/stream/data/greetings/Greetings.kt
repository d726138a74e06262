/*
 * Fetches a chat room's greetings over HTTP and turns them into Greeting objects. getForChatRoom
 * calls the Service endpoint with the room name. It then maps the decoded Api body inside the
 * lambda given to rxHelper.mapSingle. Each ApiGreeting's type string chooses a GreetingType, its
 * message is wrapped in a JSONArray, and its tracking objects become GreetingAnalytics or null.
 */
package me.stream.data.greetings

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import me.stream.data.util.RxHelper
import org.json.JSONArray
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

class Greetings @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {

    private val logger: Logger = LoggerFactory.getLogger(Greetings::class.java)

    fun getForChatRoom(chatRoom: String): Single<List<Greeting>> {
        // A new Service implementation is created from retrofit on every call.
        return retrofit.create(Service::class.java)
            .get(chatRoom)
            .compose(rxHelper.mapSingle { api: Api ->
                api.greetings.map {
                    // Matching is exact and case-sensitive, so "Follow" or "new_streamer" falls to
                    // the else branch. Such greetings are logged and kept as UNKNOWN rather than
                    // failing the whole list.
                    val type = when (it.type) {
                        "signup" -> GreetingType.SIGNUP
                        "follow" -> GreetingType.FOLLOW
                        "newStreamer" -> GreetingType.NEW_STREAMER
                        else -> {
                            logger.error("got a greeting of type {}, don't know how to handle it", it.type)
                            GreetingType.UNKNOWN
                        }
                    }

                    // Each analytics field is null unless its API object has all four fields
                    // non-blank.
                    Greeting(
                        it.action,
                        it.intialDelay,
                        it.repeating,
                        it.repeatDelay,
                        JSONArray(it.message),
                        type,
                        GreetingAnalytics.create(it.gaEventViewTracking),
                        GreetingAnalytics.create(it.gaEventClickTracking)
                    )
                }
            })
    }

    interface Service {

        /**
         * The room name is substituted into the path, for example "abc" gives
         * /api-chat/v1/rooms/abc/greetings.
         */
        @GET("/api-chat/v1/rooms/{chatRoom}/greetings")
        fun get(@Path("chatRoom") chatRoom: String): Single<Api>
    }

    class Api {
        /**
         * These default values are what the mapping sees for any field the response converter
         * leaves unset.
         */
        var greetings: List<ApiGreeting> = emptyList()
    }

    class ApiGreeting {
        var type: String = ""

        var intialDelay: Long = 0
        var repeating: Boolean = false
        var repeatDelay: Long = 0
        var action: String = ""

        /**
         * The raw message elements are kept untyped here and only wrapped as a JSONArray during
         * mapping.
         */
        var message: Array<in Any?> = emptyArray()

        /**
         * The setters are private, so these fields are set only when the response is deserialized.
         */
        var gaEventViewTracking: ApiGreetingAnalytics? = null
            private set
        var gaEventClickTracking: ApiGreetingAnalytics? = null
            private set
    }

    class ApiGreetingAnalytics {

        var hitType = ""
        var eventCategory: String = ""
        var eventAction: String = ""
        var eventLabel: String = ""

    }
}
