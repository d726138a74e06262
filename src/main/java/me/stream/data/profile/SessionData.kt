/*
 * Holds session fields for Gson, each under an explicit JSON key and null by default.
 */
package me.stream.data.profile

import com.google.gson.annotations.SerializedName

class SessionData {

    @SerializedName("sessionId")
    var sessionId: String? = null

    @SerializedName("accessToken")
    var accessToken: String? = null

    @SerializedName("referralClickId")
    var referralClickId: String? = null

    /**
     * Serialized under its own key, mAccessToken, separately from accessToken.
     */
    @SerializedName("mAccessToken")
    var mAccessToken: String? = null

    @SerializedName("networkForAnalytics")
    var networkForAnalytics: String? = null

}
