/*
 * Gson model holding one link target, read from the JSON "href" field.
 */
package me.stream.model

import com.google.gson.annotations.SerializedName

class ApiLink {
    @SerializedName("href")
    var href: String? = null
}
