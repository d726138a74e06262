/*
 * Declares the URL, OAuth, Google client and cookie-name settings, plus URL builders and a
 * nullable override host key.
 */
package me.stream.data.site

interface EndpointManager {
    val baseApiUrl: String
    val wsSayUrl: String
    val overrideApiUrlHostname: String
    val oAuthClientId: String
    val oAuthClientSecret: String
    val googleClientId: String
    val sessionCookieName: String
    val accessTokenCookieName: String

    fun getApiUrl(path: String): String
    fun getWwwlessWebUrl(path: String): String

    fun setOverrideHostKey(key: String?)
}
