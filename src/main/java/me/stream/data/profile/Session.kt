/*
 * Session state: sign-in flag, access token with its analytics network, referral click id and
 * session id.
 */
package me.stream.data.profile

interface Session {

    val isSignedIn: Boolean

    val accessToken: String?

    val networkForAnalytics: String?

    var referralClickId: String?

    var sessionId: String

    fun setAccessToken(accessToken: String?, networkForAnalytics: String?)

}
