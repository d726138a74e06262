/*
 * Converts a raw API mention into a Mention only when username, displayName, slug and publicId are
 * all non-null, otherwise returning null.
 */
package me.stream.data.common

/**
 * The private constructor means instances come only from create.
 */
class Mention private constructor(val username: String, val displayName: String, val slug: String, val publicId: String, val avatarUrl: String?) {
    companion object {
        fun create(apiMention: me.stream.data.common.raw.Mention): Mention? {
            val username = apiMention.username
            val displayName = apiMention.displayName
            val slug = apiMention.slug
            val publicId = apiMention.publicId
            return if (username != null && displayName != null && slug != null && publicId != null) {
                // Uses avatar, then fallbackAvatar, else null.
                Mention(username, displayName, slug, publicId, apiMention.avatar ?: apiMention.fallbackAvatar)
            } else null
        }
    }
}
