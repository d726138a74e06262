/*
 * Turns a parsed error body into a map from AccountField to message. For each reason, property, or
 * else field, picks the AccountField, and message, or else code, or else msg, gives the text. If
 * any reason has neither property nor field, the result is an ApiRequestException joining those
 * reasons' texts. Null reasons yield an empty map.
 */
package me.stream.data.profile.internal.raw

import io.reactivex.Single
import io.reactivex.functions.Function
import me.stream.data.exception.ApiRequestException
import me.stream.data.internal.CommonErrorResponse
import me.stream.data.profile.AccountField

class ResponseToFormErrorsSingle  : Function<CommonErrorResponse, Single<Map<AccountField, String>>> {
    override fun apply(t: CommonErrorResponse): Single<Map<AccountField, String>> {
        return t.reasons?.let { reasons ->
            var hasErrorWithoutProperty = false
            val errorsWithoutProperty = mutableListOf<String>()

            val res = mutableMapOf<AccountField, String>()
            reasons.forEach {
                var property = it.property
                if (property == null) {
                    property = it.field
                }

                val message = it.message ?: it.code ?: it.msg

                if (property == null) {
                    if (message != null) {
                        errorsWithoutProperty.add(message)
                    }
                    hasErrorWithoutProperty = true
                    // This skips only the map entry; the loop goes on, so later reasons are still
                    // read.
                    return@forEach
                } else {
                    val postfixedMessage = message ?: "unexpectedError"
                    try {
                        // A later reason for the same field overwrites an earlier one.
                        res[AccountField.fieldFromApiName(property)] = postfixedMessage

                    } catch (e: IllegalArgumentException) {
                        // This return leaves apply itself, not just the lambda, so the first
                        // unmapped name ends processing.
                        return Single.error<Map<AccountField, String>>(
                                IllegalArgumentException("unexpected property name, cannot deal: $property"))
                    }
                }
            }
            // This is checked after the loop, so one reason without a property discards the whole
            // field map.
            if (hasErrorWithoutProperty) {
                return if (errorsWithoutProperty.isEmpty()) {
                    // This covers reasons without a property whose every text key was null.
                    Single.error(ApiRequestException("Unknown error"))
                } else {
                    Single.error(ApiRequestException(errorsWithoutProperty.joinToString(", ")))
                }
            }
            return Single.just(res)
        } ?: Single.just(emptyMap())
    }

}
