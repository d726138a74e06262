/*
 * Turns a raw search archive into a display model and formats its date, duration and image links
 * for display. create returns null as soon as a required raw field is missing.
 * createListFromApiArchiveList drops those nulls. The computed properties are worked out again on
 * every read. Image URLs are built by plain text replacement of the {width}, {height} and {sheet}
 * placeholders.
 */
package me.stream.data.search

import java.text.SimpleDateFormat
import java.util.Locale

import me.stream.data.common.Link
import me.stream.data.search.raw.Archive as RawArchive

data class Archive(
    val urlId: String,
    val titleSlug: String,
    val webUrl: String,
    val masterHlsUrl: String,
    val title: String,
    val userSlug: String,
    val username: String,
    val userPublicId: String,
    val displayName: String,
    val uploadDateISO8601: String,
    val durationSeconds: Int,
    val views: Int,
    val viewsHuman: String,
    val likes: Int,
    val likesHuman: String,
    val thumbnailTemplate: String,
    val thumbnail: String,
    val avatarTemplate: String?,
    val avatar: String?,
    val scrollTemplate: String?,

    val liked: Boolean,
    val followingUser: Boolean
) : SearchResultItem {
    val uploadDateHuman: String
        get() {
            // The quoted 'Z' is matched as literal text, so the time is read in the default time
            // zone. A string that does not fit this pattern makes parse throw instead of returning
            // null.
            val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val destinationFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val date = sourceFormat.parse(uploadDateISO8601)
            return destinationFormat.format(date!!)
        }

    val durationHuman: String
        get() {
            // Whole hours are taken first, then whole minutes from what is left. For example, 3725
            // gives 1 h, 2 min and 5 s, shown as "01:02:05", while 125 gives "02:05".
            var remainedSeconds = durationSeconds
            val hours = remainedSeconds / (60 * 60)
            remainedSeconds -= hours * (60 * 60)
            val minutes = remainedSeconds / 60
            remainedSeconds -= minutes * 60
            val seconds = remainedSeconds

            return if (hours == 0) {
                "%02d:%02d".format(minutes, seconds)
            } else {
                "%02d:%02d:%02d".format(hours, minutes, seconds)
            }
        }

    /**
     * This is null only when the raw record had neither an avatar template nor an avatar href.
     * create may have stored the plain href as the template, and then the same URL comes back
     * unchanged.
     */
    fun getAvatar(width: Int, height: Int): String? {
        return avatarTemplate
            ?.replace("{width}", width.toString())
            ?.replace("{height}", height.toString())
    }

    /**
     * create falls back to the plain thumbnail href when there is no template, so the placeholders
     * may be absent and the sizes ignored.
     */
    fun getThumbnail(width: Int, height: Int): String {
        return thumbnailTemplate
            .replace("{width}", width.toString())
            .replace("{height}", height.toString())
    }

    fun hasScroll(): Boolean {
        return scrollTemplate != null
    }

    /**
     * The sheet argument fills the {sheet} placeholder. The result is null whenever hasScroll is
     * false.
     */
    fun getScroll(width: Int, height: Int, sheet: Int): String? {
        return scrollTemplate
            ?.replace("{width}", width.toString())
            ?.replace("{height}", height.toString())
            ?.replace("{sheet}", sheet.toString())
    }

    companion object {
        fun create(archive: RawArchive?): Archive? {
            if (archive == null) return null

            // Each elvis return rejects the whole record, and createListFromApiArchiveList then
            // drops it.
            val urlId = archive.urlId ?: return null
            val titleSlug = archive.titleSlug ?: return null
            val links = archive._links ?: return null
            val webUrl = links.webUrl?.href ?: return null
            val masterHlsUrl = links.hlsmp4?.href ?: return null
            val title = archive.title ?: return null
            val userSlug = archive.userSlug ?: return null
            val username = archive.username ?: return null
            val userPublicId = archive.userPublicId ?: return null
            // A missing display name is replaced by the username rather than rejecting the record.
            val displayName = archive.displayName ?: username
            val uploadDateISO = archive.whenUploaded ?: return null
            val thumbnailHref = links.thumbnail?.href ?: return null
            val thumbnailTemplate = links.thumbnail?.template
            // The avatar href tries the fallback avatar link next, and it may still end up null.
            val avatarHref = links.avatar?.href ?: links.fallbackAvatar?.href
            val avatarTemplate = links.avatar?.template
            val scrollTemplate = links.scroll?.template
            val durationSeconds = archive.duration

            val archiveStats = archive.stats
            // Missing stats become zero counts and the text "0" instead of rejecting the record.
            val views = archiveStats?.raw?.views ?: 0
            val viewsHuman = archiveStats?.human?.views ?: "0"
            val likes = archiveStats?.raw?.likes ?: 0
            val likesHuman = archiveStats?.human?.likes ?: "0"

            // liked is true only when affection is positive, and a missing interactions block
            // means neither liked nor following.
            return Archive(
                urlId,
                titleSlug,
                webUrl,
                masterHlsUrl,
                title,
                userSlug,
                username,
                userPublicId,
                displayName,
                uploadDateISO,
                durationSeconds,
                views,
                viewsHuman,
                likes,
                likesHuman,
                thumbnailTemplate ?: thumbnailHref,
                thumbnailHref,
                avatarTemplate ?: avatarHref,
                avatarHref,
                scrollTemplate,
                (archive.interactions?.affection ?: 0) > 0,
                archive.interactions?.following ?: false
            )

        }

        /**
         * Records that fail create are left out, and the rest keep their input order.
         */
        fun createListFromApiArchiveList(
            apiArchives: List<RawArchive>
        ): List<Archive> = apiArchives.mapNotNull { create(it) }
    }
}
