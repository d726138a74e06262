package me.stream.data.util

import me.stream.data.exception.ApiRequestException
import retrofit2.HttpException

/**
 * A short code for an error, shown in messages such as "Unexpected error (code: %s)": the HTTP
 * status of a failed request, "timeout" for one that timed out, else the name of the error's type
 * (for a wrapped failure, that of its cause, e.g. UnknownHostException).
 */
fun Throwable.toUserFacingString(): String = when {
    this is ApiRequestException && hasHttpResponseCode() -> httpResponseCode.toString()
    this is ApiRequestException && timeout -> "timeout"
    this is ApiRequestException -> (cause ?: this).javaClass.simpleName
    this is HttpException -> code().toString()
    else -> javaClass.simpleName
}
