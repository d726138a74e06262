/*
 * Holds a Gson-deserialized link whose template and raw views fall back to href.
 */
package me.stream.data.common

import com.google.gson.annotations.SerializedName

data class Link(val href: String?,
                @SerializedName("template") private val template_: String?,
                val method: String?,
                @SerializedName("raw") private val raw_: String? = null) {
    /**
     * A null or blank template_ yields href, e.g. template "" with href "/a" gives "/a".
     */
    val template: String?
        get() = if (template_.isNullOrBlank()) href else template_

    val raw: String?
        get() = if (raw_.isNullOrBlank()) href else raw_
}
