/*
 * Resolves the API base URL, websocket URL, web URLs, session cookie name and OAuth and Google
 * sign-in client values, choosing between a production host and a debug backend stored in
 * SharedPreferences. A system property base URL takes precedence for the host. Otherwise, when
 * server selection is allowed, the key written by setOverrideHostKey and read back through
 * getDebugBackendServer picks a dev host, a cookie name and a credential set. Every derived value
 * is a getter, so a newly stored override is picked up on the next read without rebuilding the
 * object.
 */
package me.stream.android.data.site

import android.content.SharedPreferences
import android.net.Uri
import me.stream.data.site.EndpointManager

class AndroidEndpointManager(
    private val sharedPreferences: SharedPreferences,
    private val allowServerSelection: Boolean,
    private val oAuthClientSecretProduction: String,
    private val oAuthClientSecretIds: String,
    oauthClientId: String,
    private val googleSignInClientId: String,
    private val googleSignInClientIdIds: String
) : EndpointManager {
    override val oAuthClientId = oauthClientId
    override val accessTokenCookieName = "pat"

    // The one setting that points the app at a local stub server, e.g. -Dme.stream.apiBase=http://127.0.0.1:8089;
    // unset (as on a device) the production host is used.
    private val apiBase: String? get() = System.getProperty("me.stream.apiBase")?.trimEnd('/')
    override val baseApiUrl get() = apiBase ?: "https://$overrideApiUrlHostname"
    override val wsSayUrl get() = getApiUrl("/api-rooms/v3/ws")

    override val overrideApiUrlHostname: String get() {
        apiBase?.let { return Uri.parse(it).host!! }
        val debugBackendServer = getDebugBackendServer()

        return when {
            allowServerSelection.not() -> DEFAULT_FULL_HOST
            debugBackendServer != null -> when {
                // A stored "ids1" becomes "ids1.dev.backend.example". Any override not starting
                // with ids or pds throws here, so only such values, blank or "default" may be
                // passed to setOverrideHostKey.
                debugBackendServer.startsWith("ids") -> "$debugBackendServer.dev.backend.example"
                debugBackendServer.startsWith("pds") -> "$debugBackendServer.dev.backend.example"
                else -> throw IllegalStateException("unknown debug backend server ($debugBackendServer), this is a code error")
            }
            else -> DEFAULT_FULL_HOST
        }
    }
    /**
     * Follows the same override as the host, but an unknown prefix falls back to the production
     * cookie name instead of throwing.
     */
    override val sessionCookieName: String get() {
        return when {
            allowServerSelection.not() -> SESSION_ID_COOKIE_NAME
            else -> when (val debugBackendServer = getDebugBackendServer()) {
                null -> SESSION_ID_COOKIE_NAME
                else -> when {
                    debugBackendServer.startsWith("ids") -> SESSION_ID_IDS_COOKIE_NAME
                    debugBackendServer.startsWith("pds") -> SESSION_ID_IDS_COOKIE_NAME
                    else -> SESSION_ID_COOKIE_NAME
                }
            }
        }
    }

    /**
     * Any active override, whatever its prefix, selects the ids secret; server selection being off
     * forces the production one.
     */
    override val oAuthClientSecret get() = when (if (allowServerSelection) getDebugBackendServer() else null) {
        null -> oAuthClientSecretProduction
        "" -> oAuthClientSecretProduction
        else -> oAuthClientSecretIds
    }

    override val googleClientId get() = when (if (allowServerSelection) getDebugBackendServer() else null) {
        null -> googleSignInClientId
        "" -> googleSignInClientId
        else -> googleSignInClientIdIds
    }

    override fun getApiUrl(path: String): String {
        val uri = Uri.parse(baseApiUrl)
        val relativePath = path.replaceFirst("^/".toRegex(), "")
        return uri.buildUpon()
            .appendEncodedPath(relativePath)
            .build()
            .toString()
    }

    override fun getWwwlessWebUrl(path: String): String {
        val uri = Uri.parse(baseApiUrl)
        val relativePath = path.replaceFirst("^/".toRegex(), "")
        return uri.buildUpon()
            .encodedAuthority(uri.encodedAuthority!!.replaceFirst("www.".toRegex(), ""))
            .appendEncodedPath(relativePath)
            .build()
            .toString()
    }

    override fun setOverrideHostKey(key: String?) {
        // apply() updates the in-memory preferences at once, so the next getter read sees the new
        // key. A null key removes the entry, which reads back as no override.
        sharedPreferences.edit().putString(DEBUG_BACKEND_SERVER_KEY, key).apply()
    }

    // A blank value or "default" means no backend override.
    private fun getDebugBackendServer(): String? {
        val debugBackEnd = sharedPreferences.getString(DEBUG_BACKEND_SERVER_KEY, null)

        return when {
            debugBackEnd == null -> null
            debugBackEnd.isBlank() -> null
            // Matching ignores case, so "Default" also clears the override.
            debugBackEnd.equals("default", ignoreCase = true) -> null
            else -> debugBackEnd
        }
    }

    companion object {
        private const val DEBUG_BACKEND_SERVER_KEY = "debug_backend_server"
        private const val DEFAULT_FULL_HOST = "www.videoportal.example"
        private const val DEFAULT_DOMAIN = "videoportal.example"
        private const val DEFAULT_WS_URL = "https://ws.videoportal.example"
        private const val SESSION_ID_COOKIE_NAME = "psessid"
        private const val SESSION_ID_IDS_COOKIE_NAME = "sessid"
    }
}
