package me.stream.util

import me.stream.data.profile.Session

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

import org.slf4j.Logger

object OkHttpUtil {
    /**
     * The base URL lambda runs on every request, so a new API host applies without rebuilding the
     * client.
     */
    fun interceptorAuthHeaders(session: Session, userAgent: String, baseApiUrl: () -> String) = Interceptor { chain ->
        val url = onApiBase(chain.request().url(), baseApiUrl())
        val request = chain.request().newBuilder().url(url)
        request.header("User-Agent", userAgent)
        // header() replaces any value already on the request; when the token is blank, an existing
        // Authorization header stays.
        if (!session.accessToken.isNullOrBlank()) {
            request.header("Authorization", "Bearer ${session.accessToken}")
        }
        val sessionId = session.sessionId
        if (sessionId.isNotBlank()) {
            request.header("x-streamme-sessid", sessionId)
        }
        chain.proceed(request.build())
    }

    // The URL moved to the scheme, host and port of the API's base URL (e.g. a stub server's http://127.0.0.1:8089)
    fun onApiBase(url: HttpUrl, baseApiUrl: String): HttpUrl =
        HttpUrl.get(baseApiUrl).let { url.newBuilder().scheme(it.scheme()).host(it.host()).port(it.port()).build() }

    // Redacts credentials and session data before lines reach the log
    fun interceptorLogger(logger: Logger) = HttpLoggingInterceptor.Logger {
        // Null lines are dropped rather than logged.
        if (it == null) return@Logger
        when {
            // Matching ignores case and replaces the whole header line, including its name's
            // casing.
            it.startsWith("authorization:", true) -> logger.info("Authorization: [redacted]")
            it.startsWith("set-cookie:", true) -> logger.info("Set-Cookie: [redacted]")
            it.startsWith("cookie:", true) -> logger.info("Cookie: [redacted]")
            it.startsWith("x-streamme-sessid:", true) -> logger.info("x-streamme-sessid: [redacted]")
            else -> {
                // For example, "&password=abc&x=1" is logged as "&password=[redacted]&x=1".
                val replace = it.replace("&password=[^&]+".toRegex(), "&password=[redacted]")
                        .replace("&clientSecret=[^&]+".toRegex(), "&clientSecret=[redacted]")
                        .replace("\"access_token\":\"[^\"]+\"".toRegex(), "\"access_token\":\"redacted\"")
                logger.info(replace)
            }
        }
    }
}
