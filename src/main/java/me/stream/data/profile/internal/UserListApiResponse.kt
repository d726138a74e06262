/*
 * Describes one page of a user list reply and pages through such replies. userListRequestWrapper
 * maps a page into ItemsAndNextPageSingle. That value holds the users gathered so far plus a
 * Single for the following page, which comes from calling the wrapper again on getByUrl of the
 * next link. As a result, each page's list also contains the users of every earlier page.
 */
package me.stream.data.profile.internal

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import me.stream.data.common.ItemsAndNextPageSingle
import me.stream.data.search.User
import me.stream.data.search.raw.ChannelV2
import me.stream.data.util.RxHelper

class UserListApiResponse {
    @SerializedName("_embedded")
    var embedded: Embedded? = null

    @SerializedName("_links")
    var links: Links? = null

    class Embedded {
        @SerializedName("users")
        var users: List<ChannelV2>? = null
    }

    class Links {
        @SerializedName("next")
        var nextUrl: String? = null
    }
}

internal fun userListRequestWrapper(baseApiUrl: String, rxHelper: RxHelper,
                                    getByUrl: (String) -> Single<UserListApiResponse>, wrapped: Single<UserListApiResponse>,
                                    list: List<User> = emptyList()): Single<ItemsAndNextPageSingle<User>> {
    fun makeNextPageUserListObservable(baseApiUrl: String, getByUrl: (String) -> Single<UserListApiResponse>,
                                       apiResponse: UserListApiResponse, list: List<User>): Single<ItemsAndNextPageSingle<User>>? {
        // The next link is made relative by removing the base URL and a slash; for example, base B
        // and link B/users?page=2 give users?page=2. A null or blank result ends paging with a
        // null next page.
        val nextUrl = apiResponse.links?.nextUrl?.
                replace(baseApiUrl + "/", "")
        return if (nextUrl.isNullOrBlank()) {
            null
        } else {
            return userListRequestWrapper(baseApiUrl, rxHelper, getByUrl, getByUrl(nextUrl), list)
        }
    }

    return wrapped.compose(rxHelper.mapSingle({
        val embedded = it.embedded
        // With no embedded block, the page adds no users, but its next link is still followed.
        if (embedded == null) {
            return@mapSingle ItemsAndNextPageSingle(
                    list,
                    makeNextPageUserListObservable(baseApiUrl, getByUrl, it, list)
            )
        } else {
            val listToPass = embedded.users?.let { initialList ->
                val newMutableList = list.toMutableList()
                for (user in initialList) {
                    // Users for which createFromApi returns null are skipped, and the list passed
                    // in is copied rather than changed.
                    User.createFromApi(user, baseApiUrl)?.let {
                        newMutableList.add(it)
                    }
                }
                return@let newMutableList.toList()
            } ?: list

            return@mapSingle ItemsAndNextPageSingle(
                    listToPass,
                    makeNextPageUserListObservable(baseApiUrl, getByUrl, it, listToPass)
            )

        }
    }, 404, 401))
}
