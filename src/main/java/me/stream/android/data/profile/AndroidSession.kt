/*
 * Keeps session state as one JSON-serialized SessionData under the SESSION preference. Every read
 * deserializes a fresh copy. Every setter reads, changes one field and writes the whole object
 * back. The access token and session id are also written as cookies on the base API URL. Setting a
 * null access token clears the key-value store.
 */
package me.stream.android.data.profile

import android.content.SharedPreferences
import android.webkit.CookieManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import me.stream.android.ApplicationScope
import me.stream.data.common.KeyValueStore
import me.stream.data.profile.Session
import me.stream.data.profile.SessionData
import me.stream.data.site.EndpointManager
import me.stream.util.StringUtil
import javax.inject.Inject

class AndroidSession @Inject constructor(@ApplicationScope private val sharedPreferences: SharedPreferences,
                                         private val endpointManager: EndpointManager,
                                         private val gson: Gson,
                                         private val cookieManager: CookieManager,
                                         private val keyValueStore: KeyValueStore) : Session {

    override val accessToken: String?
        get() {
            // Moves a token found in mAccessToken into accessToken and persists the change, so
            // this read can write to preferences.
            val sessionData = sessionData
            if (!StringUtil.isBlank(sessionData.mAccessToken)) {
                sessionData.accessToken = sessionData.mAccessToken
                sessionData.mAccessToken = null
                sharedPreferences.edit().putString(PREF_SESSION_KEY, gson.toJson(sessionData)).apply()
            }

            return sessionData.accessToken
        }

    override fun setAccessToken(accessToken: String?, networkForAnalytics: String?) {
        val sessionData = sessionData
        sessionData.accessToken = accessToken
        sessionData.networkForAnalytics = networkForAnalytics
        // apply writes asynchronously. A later read through sharedPreferences still sees the new
        // value in memory.
        sharedPreferences.edit().putString(PREF_SESSION_KEY, gson.toJson(sessionData)).apply()

        // A null token is concatenated as the text null into the cookie value.
        cookieManager.setCookie(endpointManager.baseApiUrl, endpointManager.accessTokenCookieName + "=" + accessToken)

        if (accessToken == null) {
            // A null token means sign-out, and stored key-value data is wiped with it.
            keyValueStore.clear()
        }
    }

    override val networkForAnalytics: String?
        get() = sessionData.networkForAnalytics

    override var sessionId: String
        get() = sessionData.sessionId ?: ""
        set(value) {
            val sessionData = sessionData
            sessionData.sessionId = value
            sharedPreferences.edit().putString(PREF_SESSION_KEY, gson.toJson(sessionData)).apply()

            cookieManager.setCookie(endpointManager.baseApiUrl, endpointManager.sessionCookieName + "=" + value)
        }
    override var referralClickId: String?
        get() = sessionData.referralClickId
        set(value) {
            val sessionData = sessionData
            sessionData.referralClickId = value
            sharedPreferences.edit().putString(PREF_SESSION_KEY, gson.toJson(sessionData)).apply()
        }

    override val isSignedIn: Boolean
        get() = !sessionData.accessToken.isNullOrBlank()


    /**
     * Each call creates a new object. Changes to it are lost unless they are serialized back under
     * PREF_SESSION_KEY.
     */
    private val sessionData: SessionData get() {
        val sessionString = sharedPreferences.getString(PREF_SESSION_KEY, null)
        return if (sessionString != null) {
            // If the stored JSON cannot be parsed, the entry is removed and defaults are returned
            // instead of an exception.
            try {
                gson.fromJson(sessionString, SessionData::class.java)
            } catch  (exception: JsonSyntaxException) {
                // unreadable stored session is dropped
                sharedPreferences.edit().remove(PREF_SESSION_KEY).apply()
                SessionData()
            }
        } else {
            SessionData()
        }
    }

    companion object {
        val PREF_SESSION_KEY = "SESSION"
    }
}
