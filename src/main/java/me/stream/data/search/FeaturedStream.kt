/*
 * Builds a FeaturedStream from one raw carousel entry, or returns null when the entry is unusable.
 * Six text fields must be present, and at least one link must have a non-blank url and label.
 * FeaturedCarousel.getByUrl drops every null, so a rejected entry simply disappears. The avatar
 * and image values are optional and pass through as nullable.
 */
package me.stream.data.search

import me.stream.data.site.EndpointManager

data class FeaturedStream(
    override val title: String,
    override val description: String,
    val userSlug: String,
    val username: String,
    val displayName: String,
    val avatarTemplateUrl: String?,
    val imageUrl: String?,
    val links: List<Triple<String, String, Boolean>>
) : FeaturedItem(title, description) {
    companion object {
        internal fun createFromApi(
            api: FeaturedCarousel.ApiCarouselItem,
            endpointManager: EndpointManager
        ): FeaturedStream? {
            // Each early return ends the whole build, so an entry missing any one field is
            // discarded rather than partly filled.
            val title = api.title ?: return null
            val description = api.description ?: return null
            val data = api.data ?: return null
            val userSlug = data.userSlug ?: return null
            val username = data.username ?: return null
            val displayName = data.displayName ?: return null
            // Each link becomes (url, label, whether it points at the API base url)
            val links = data.links.mapNotNull {
                val url = it.url
                val label = it.label
                // Blank strings count as missing. For example, links (u1, L1) and (u2, " ") keep
                // only the first.
                if (url.isNullOrBlank() || label.isNullOrBlank()) {
                    null
                } else {
                    Triple(url, label, url.startsWith(endpointManager.baseApiUrl))
                }
            }
            // An entry whose links all filter out is rejected even when every other field is set.
            if (links.isEmpty()) {
                return null
            }
            // Prefers the template over href; the result is null when there is no avatar or both
            // are null.
            val avatarTemplateUrl = data._links.avatar?.let { avatar ->
                avatar.template ?: avatar.href
            }
            val imageUrl = data.imageUrl
            return FeaturedStream(
                title,
                description,
                userSlug,
                username,
                displayName,
                avatarTemplateUrl,
                imageUrl,
                links
            )
        }
    }
}
