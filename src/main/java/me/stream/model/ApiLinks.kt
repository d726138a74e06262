/*
 * Gson model for a links object whose optional "next" entry holds the following link.
 */
package me.stream.model

import com.google.gson.annotations.SerializedName

class ApiLinks {
    @SerializedName("next")
    var next: ApiLink? = null
}
