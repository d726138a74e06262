/*
 * Runtime exception for failed API calls, carrying the HTTP status code, a timeout flag and, for
 * Retrofit HttpException causes, the raw error body and parsed error reasons. Every secondary
 * constructor delegates to the primary one, using -1 for "no status code" and false for timeout.
 * The primary constructor reads and closes the response bodies once, then parses the body with
 * Gson.
 */
package me.stream.data.exception

import com.google.gson.Gson
import me.stream.data.internal.CommonErrorResponse
import me.stream.data.util.closeBodies
import retrofit2.HttpException

open class ApiRequestException : RuntimeException {
    /**
     * -1 means no code is known. The code is never read from the HttpException, so callers must
     * pass it in.
     */
    val httpResponseCode: Int
    val reasons: List<Reason>
    val errorBodyAsString: String
    val timeout: Boolean

    constructor(
        message: String?,
        throwable: Throwable?,
        httpResponseCode: Int,
        timeout: Boolean
    ) : super(message, throwable) {
        this.httpResponseCode = httpResponseCode

        if (throwable is HttpException) {
            val response = throwable.response()
            if (response != null) {
                this.errorBodyAsString = try {
                    // A missing error body becomes "{}". Closing in finally releases the bodies
                    // even if reading throws.
                    response.errorBody()?.string() ?: "{}"
                } finally {
                    response.closeBodies()
                }

                // Any parse failure gives an empty list, as does a null reasons field. With a
                // blank body, fromJson returns null and the resulting exception is caught.
                reasons = try {
                    Gson()
                        .fromJson(errorBodyAsString, CommonErrorResponse::class.java)
                        .reasons
                        ?.let { apiReasons ->
                            apiReasons.map {
                                Reason(
                                    message = it.message,
                                    code = it.code,
                                    level = it.level
                                )
                            }
                        } ?: emptyList()
                } catch (t: Throwable) {
                    emptyList()
                }
            } else {
                // Causes without a response, or that are not HttpException, get "" and no reasons.
                errorBodyAsString = ""
                reasons = emptyList()
            }
        } else {
            errorBodyAsString = ""
            reasons = emptyList()
        }

        this.timeout = timeout
    }

    constructor(message: String?, throwable: Throwable?) : this(message, throwable, -1, false)

    constructor(message: String?) : this(message, null, -1, false)

    constructor(throwable: Throwable?) : this(null, throwable, -1, false)

    constructor(throwable: Throwable?, httpResponseCode: Int) : this(null, throwable, httpResponseCode, false)

    constructor(message: String?, httpResponseCode: Int) : this(message, null, httpResponseCode, false)

    constructor(httpResponseCode: Int) : this(null, null, httpResponseCode, false)

    constructor(message: String?, timeout: Boolean) : this(message, null, timeout)

    constructor(message: String?, throwable: Throwable?, timeout: Boolean) : this(message, throwable, -1, timeout)

    fun hasHttpResponseCode(): Boolean {
        return httpResponseCode != -1
    }

    override fun toString(): String {
        // The appended message is the cause's message, not this exception's.
        return super.toString() + " httpResponseCode=$httpResponseCode; timeout=$timeout; message=${cause?.message}"
    }
}
