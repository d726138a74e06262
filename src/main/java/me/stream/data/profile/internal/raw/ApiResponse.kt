/*
 * Holds a Gson-mapped error body: an error code, a description and an optional list of reasons,
 * each with code, field, level, property and two message keys. Every field is nullable and stays
 * null when its JSON key is absent.
 */
package me.stream.data.profile.internal.raw

import com.google.gson.annotations.SerializedName

/**
 * @deprecated use CommonErrorResponse
 */
@Deprecated("use CommonErrorResponse")
internal open class ApiResponse {
    @SerializedName("error")
    var error: String? = null

    @SerializedName("error_description")
    var errorDescription: String? = null

    @SerializedName("reasons")
    var reasons: List<ApiReason>? = null

    open class ApiReason {
        @SerializedName("code")
        var code: String? = null

        @SerializedName("field")
        var field: String? = null

        @SerializedName("level")
        var level: String? = null

        @SerializedName("property")
        var property: String? = null

        /**
         * msg and message map two separate JSON keys; neither is filled from the other.
         */
        @SerializedName("msg")
        var msg: String? = null

        @SerializedName("message")
        var message: String? = null
    }
}
