/*
 * Tests a throwable's HTTP status, whether it is a Retrofit HttpException or an
 * ApiRequestException.
 */
@file:JvmName("ApiRequestExceptionKt")

package me.stream.data.exception

import retrofit2.HttpException

fun Throwable.isHttpExceptionCode(code: Int): Boolean {
    return when (this) {
        is HttpException -> code() == code
        is ApiRequestException -> httpResponseCode == code
        else -> false
    }
}
