/*
 * Holds the fields of an API error body as read by Gson; every field is nullable and stays null
 * when its key is absent.
 */
package me.stream.data.internal

import com.google.gson.annotations.SerializedName

open class CommonErrorResponse {
    var reasons : List<ApiReason>? = null
    var error : String? = null
    @SerializedName("error_description") var errorDescription : String? = null

    /**
     * One entry of reasons, each property filled from the JSON key of the same name.
     */
    open class ApiReason {
        @Suppress("unused")
        var code : String? = null
        @Suppress("unused")
        var field : String? = null
        @Suppress("unused")
        var level : String? = null
        @Suppress("unused")
        var message : String? = null
        var msg : String? = null
        @Suppress("unused")
        var property : String? = null
    }
}
