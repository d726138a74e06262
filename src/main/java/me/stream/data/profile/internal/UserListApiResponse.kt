package me.stream.data.profile.internal

import com.google.gson.annotations.SerializedName
import me.stream.data.search.raw.ChannelV2

/**
 * Gson fills this from JSON; an absent "_embedded", "users" or "_links" leaves that property null.
 */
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
