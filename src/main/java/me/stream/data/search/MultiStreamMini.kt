/*
 * Builds the search-result form of a multistream from its raw counterpart, accepting a raw item
 * only when its title, public id, username, user slug and slug are all present. The avatar may
 * stay null and the live flag is copied as is.
 */
package me.stream.data.search

import me.stream.data.search.raw.MultiStreamMini as RawMultiStreamMini

/**
 * A multistream item in the search results response.
 */
class MultiStreamMini private constructor(
        val title: String,
        val publicId: String,
        val username: String,
        val userSlug: String,
        val avatar: String?,
        val slug: String,
        val isLive: Boolean) : SearchResultItem {

    companion object {
        fun create(api: RawMultiStreamMini): MultiStreamMini? {
            // Copying into locals lets the null checks below narrow these values to non-null types
            // for the constructor call.
            val title = api.title
            val publicId = api.publicId
            val username = api.username
            val userSlug = api.userSlug
            val slug = api.slug
            // One missing required field rejects the whole item, so callers get null instead of a
            // partly filled result.
            if ( title == null ||
                    publicId == null ||
                    username == null ||
                    userSlug == null ||
                    slug == null) {
                return null
            } else {
                return MultiStreamMini(
                        title,
                        publicId,
                        username,
                        userSlug,
                        api.avatar,
                        slug,
                        api.isLive
                )
            }
        }
    }
}
