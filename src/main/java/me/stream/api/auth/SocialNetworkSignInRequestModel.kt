/*
 * Holds the JSON body for a provider token request; Gson names its fields client_id, client_secret
 * and access_token, and equality compares all three fields.
 */
package me.stream.api.auth

import com.google.gson.annotations.SerializedName

class SocialNetworkSignInRequestModel(
        @SerializedName("client_id")
        val clientId: String,
        @SerializedName("client_secret")
        val clientSecret: String,
        @SerializedName("access_token")
        val accessToken: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SocialNetworkSignInRequestModel

        if (clientId != other.clientId) return false
        if (clientSecret != other.clientSecret) return false
        if (accessToken != other.accessToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clientId.hashCode()
        // Each step computes result = 32 * result + hash, not 31. With hashes 1, 2 and 3 it gives
        // 34 and then 1091, and equal objects still get equal codes.
        result += result * 31 + clientSecret.hashCode()
        result += result * 31 + accessToken.hashCode()
        return result
    }
}
