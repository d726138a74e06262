/*
 * Builds a Tag from a raw API tag only when both slug and text are non-null, otherwise returning
 * null.
 */
package me.stream.data.common

data class Tag(val text: String, val slug: String) {
    companion object {
        fun create(apiTag: me.stream.data.common.raw.Tag): Tag? {
            val slug = apiTag.slug
            val text = apiTag.text
            return if (slug != null && text != null) {
                Tag(text, slug)
            } else null
        }
    }
}
