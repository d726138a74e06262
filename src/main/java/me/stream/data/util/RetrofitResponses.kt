package me.stream.data.util

import java.io.Closeable
import java.io.IOException
import okhttp3.Cookie
import okhttp3.ResponseBody
import org.slf4j.Logger
import retrofit2.Response

/**
 * Closes whatever a response still holds open: its error body and a raw body it was given as
 * (Retrofit has already closed the underlying HTTP body). Closing twice is harmless.
 */
fun Response<*>.closeBodies() {
    errorBody()?.close()
    (body() as? Closeable)?.close()
}

/**
 * The text of a response's body: the body itself when it is a raw [ResponseBody], else the error
 * body; null when there is neither or it can't be read (logged to [logger]). With [closeBodies]
 * the response's bodies are closed afterwards.
 */
fun getBodyFromRetrofitResponse(response: Response<*>?, closeBodies: Boolean, logger: Logger? = null): String? {
    if (response == null) return null
    return try {
        ((response.body() as? ResponseBody) ?: response.errorBody())?.string()
    } catch (e: IOException) {
        logger?.warn("could not read the body of a {} response: {}", response.code(), e.message, e)
        null
    } finally {
        if (closeBodies) response.closeBodies()
    }
}

/**
 * The value of the cookie [name] that the response sets (its Set-Cookie headers), or null.
 */
fun getCookie(response: Response<*>, name: String): String? =
    Cookie.parseAll(response.raw().request().url(), response.headers())
        .lastOrNull { it.name() == name }
        ?.value()
