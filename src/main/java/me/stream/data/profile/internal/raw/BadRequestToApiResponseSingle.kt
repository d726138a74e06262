/*
 * Recovers a failed Single for HTTP 400, 429 and 409. When the error body lists reasons, the body
 * is parsed and emitted as a success; otherwise its description or error becomes a new
 * ApiRequestException. Any other failure is passed on unchanged.
 */
package me.stream.data.profile.internal.raw

import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.lang.reflect.Type
import me.stream.data.exception.ApiRequestException
import me.stream.data.exception.isHttpExceptionCode
import me.stream.data.internal.CommonErrorResponse
import retrofit2.HttpException

class BadRequestToApiResponseSingle<T: CommonErrorResponse>(val gson: Gson) : Function<Throwable, SingleSource<T>> {
    override fun apply(t: Throwable): SingleSource<T> {
        return if (t.isHttpExceptionCode(400)
                || t.isHttpExceptionCode(429)
                || t.isHttpExceptionCode(409)) {
            val cause = t.cause
            if (cause is HttpException) {
                // The cast requires that an error whose cause is HttpException is itself an
                // ApiRequestException.
                @Suppress("IfThenToElvis") val errorString = (t as ApiRequestException).errorBodyAsString

                // fromJson yields null for an empty body, and the original error is then
                // re-emitted.
                val errResponse = gson.fromJson<CommonErrorResponse>(errorString, CommonErrorResponse::class.java)
                        ?: return Single.error(t)
                // An empty reasons list is handled like a missing one and goes to the error
                // branch.
                if (errResponse.reasons != null && errResponse.reasons?.size != 0) {
                    Single.just(gson.fromJson<T>(errorString, CommonErrorResponse::class.java as Type))
                } else {
                    // The description wins over the error code; if both are null, the exception
                    // carries a null message.
                    val msg = errResponse.errorDescription ?: errResponse.error
                    Single.error(ApiRequestException(msg))
                }
            } else {
                Single.error(t)
            }
        } else {
            Single.error(t)
        }
    }
}
