/*
 * Holds string constants; the shown code uses RETROFIT_DEFAULT as the @Named qualifier that picks
 * the Retrofit instance for ModerateStreamApiRequest.
 */
package me.stream.data

class Constants {
    companion object {
        const val IO = "io"
        const val COMP = "comp"
        const val RETROFIT_DEFAULT = "retrofitDefault"
        const val RETROFIT_DEFAULT_COOKIE_HACK = "RETROFIT_DEFAULT_COOKIE_HACK"
        const val RETROFIT_NO_LOG_BODY = "retrofitNoLogBody"
        const val RETROFIT_SEND_REFERRAL_CLICK_ID = "RETROFIT_SEND_REFERRAL_CLICK_ID"
        const val RETROFIT_NO_FOLLOW_REDIRECT = "retrofitNoFollowRedirect"
        const val BASE_API_URL = "baseApiUrl"
    }
}
