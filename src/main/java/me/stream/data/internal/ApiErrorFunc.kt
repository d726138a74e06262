package me.stream.data.internal

import com.google.gson.stream.MalformedJsonException
import me.stream.data.exception.ApiRequestException
import me.stream.data.exception.NoNetworkException
import me.stream.data.util.closeBodies
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException
import retrofit2.Response

/**
 * Maps HTTP, timeout and I/O errors to the app's API exceptions.
 * HTTP error responses have their bodies closed after being wrapped.
 */
internal fun apiErrorFuncMapThrowable(throwable: Throwable): Throwable = when {
    // Already-mapped errors pass through so they are never wrapped twice.
    throwable is ApiRequestException -> throwable
    throwable is HttpException -> {
        val response = throwable.response()
        try {
            // Without a response no status code is recorded.
            response?.let { ApiRequestException(throwable, it.code()) } ?: ApiRequestException(throwable)
        } finally {
            // Runs in finally, so bodies close even if building the exception throws.
            response?.closeBodies()
        }
    }
    // Checked before the IOException branch, since a timeout is an IOException and would otherwise
    // read as no network.
    throwable is SocketTimeoutException ->
        ApiRequestException(null, throwable, true)
    // A malformed JSON body is an IOException too, but it is no connectivity loss.
    throwable is IOException && throwable !is MalformedJsonException ->
        NoNetworkException(throwable)
    else -> ApiRequestException(throwable)
}
