/*
 * Fetches mention-autocomplete suggestions for a chat room and turns the response into a list of
 * username items, skipping users who have no username.
 */
package me.stream.chat.message

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Named

import me.stream.data.common.Link
import me.stream.data.search.AutocompleteUserItem
import me.stream.data.util.RxHelper

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal class MentionComplete @Inject constructor(
    @Named("retrofitDefault") private val retrofit: Retrofit,
    private val rxHelper: RxHelper
) {
    interface Service {
        @GET("/api-chat/v1/rooms/{roomId}/mention-complete")
        fun get(
            @Path("roomId") room: String,
            @Query("q") query: String
        ): Single<Api>
    }

    /**
     * Parameters come in (query, roomId) order, but the service takes (roomId, query), so callers
     * must not swap them. A missing _embedded block gives an empty list.
     */
    fun get(query: String, roomId: String): Single<List<AutocompleteUserItem>> {
        return retrofit.create(Service::class.java).get(roomId, query)
            .compose(rxHelper.mapSingle {
                (it._embedded?.users ?: emptyList()).asSequence()
                    .map { mentionUser ->
                        mentionUser.username?.let {
                            // An item is built only when username is non-null, and the following
                            // mapNotNull drops the nulls, so three users with one null username
                            // give two items.
                            AutocompleteUserItem(
                                it,
                                mentionUser.avatar?.template
                            )
                        }
                    }
                    .mapNotNull { mentionUser ->
                        mentionUser
                    }
                    .toList()
            })
    }

    class Api {
        var _embedded: Embedded? = null
    }

    class Embedded {
        var users: List<MentionUser> = emptyList()
    }

    class MentionUser {
        var username: String? = null
        var avatar: Link? = null
    }
}
