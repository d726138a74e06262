/*
 * Adds the access_token key to the common error fields; it stays null when the body lacks it.
 */
package me.stream.data.profile.internal.raw

import com.google.gson.annotations.SerializedName
import me.stream.data.internal.CommonErrorResponse

internal class JoinApiResponse: CommonErrorResponse() {
    @SerializedName("access_token")
    var accessToken: String? = null
}
