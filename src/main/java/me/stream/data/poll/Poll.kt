/*
 * Fetches the poll attached to a chat room and submits a vote on a poll. Each call builds a
 * Retrofit Service from the injected named Retrofit instance and routes the result through an
 * RxHelper transformer, passing it the HTTP status codes listed at each call. Fetched Api payloads
 * become PollData through PollData.fromApi, while voting yields only a Completable.
 */
package me.stream.data.poll

import io.reactivex.Completable
import io.reactivex.Single
import me.stream.data.util.RxHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Named

class Poll @Inject constructor(
        @param:Named("retrofitDefault") private val retrofit: Retrofit,
        private val rxHelper: RxHelper
) {
    private val logger: Logger = LoggerFactory.getLogger(Poll::class.java)

    /**
     * doOnError logs the message and stack trace of any error that is still raised after the
     * RxHelper transformer, then lets it continue downstream.
     */
    fun getForChatRoom(chatRoom: String): Single<PollData> {
        return retrofit.create(Service::class.java)
                .getForChatRoom(chatRoom)
                .compose(rxHelper.mapSingle({ PollData.fromApi(it) }, HttpURLConnection.HTTP_NOT_FOUND))
                .doOnError { e: Throwable -> logger.error("failed to get poll: {}", e.message, e) }
    }

    /**
     * answerIndex goes into the URL as a path segment, and nothing here checks it against the
     * poll's answer count.
     */
    fun voteInPoll(
            pollPublicId: String,
            answerIndex: Int
    ): Completable {
        return retrofit.create(Service::class.java)
                .voteInPoll(
                        pollPublicId,
                        answerIndex
                )
                .compose(rxHelper.completable(HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_CONFLICT))
    }

    /**
     * Both paths start with a slash, so Retrofit resolves them against the host of the base URL
     * and drops any path the base URL has.
     */
    interface Service {
        @GET("/api-chat/v1/rooms/{chatRoom}/poll")
        fun getForChatRoom(@Path("chatRoom") chatRoom: String): Single<Api>

        @PUT("/api-poll/v1/poll/{pollPublicId}/vote/{answerIndex}")
        fun voteInPoll(
                @Path("pollPublicId") pollPublicId: String,
                @Path("answerIndex") answerIndex: Int
        ): Completable
    }

    /**
     * Fields missing from the JSON keep these defaults, because Gson can call the no-arg
     * constructor. A blank pollPublicId or a true deleted flag makes fromApi return NONE.
     */
    class Api {
        var pollPublicId: String = ""
        var question: String = ""
        var userPublicId: String = ""
        var answers: List<String> = emptyList()
        /**
         * votes[i] is the count for answers[i], and the list may be empty.
         */
        var votes: List<Int> = emptyList()
        var totalVotes: Int = 0
        var deleted: Boolean = false
        var expired: Boolean = false
        var alreadyVoted: Boolean = false
    }
}
