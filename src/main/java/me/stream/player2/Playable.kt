/*
 * Defines what the player can play, with helpers for its variant list.
 * wrapVariantsWithMasterAndAudioOnly builds the list the player picks from: the master URL first,
 * then the input variants sorted by bitrate, then an audio-only entry if none is present.
 * getCurrentVariantIndex then picks an index in such a list from a previously selected bitrate.
 */
package me.stream.player2

import android.net.Uri
import com.google.android.exoplayer.hls.Variant
import me.stream.player.PlayerUtil
import me.stream.player.VariantWrapper
import kotlin.math.absoluteValue

interface Playable {
  val isActive: Boolean
  val username: String?
  val webUrl: String?
  val variants: List<VariantWrapper>

  fun makeInteractionsData(): InteractionsData

  /**
   * A placeholder with no variants, zero interaction counts and empty labels.
   */
  object NONE : Playable {
    override val isActive = false
    override val username: String? = null
    override val webUrl: String? = null
    override val variants: List<VariantWrapper> = emptyList()

    override fun makeInteractionsData(): InteractionsData {
      return InteractionsData("", 0L, "", 0L, "", 0L)
    }
  }

  data class InteractionsData(
    val viewersHuman: String,
    val viewers: Long,
    val totalViewsHuman: String,
    val totalViews: Long,
    val followersHuman: String,
    val followers: Long
  )
}

fun Playable.isSameAs(other: Playable) =
    when {
        other === this -> true
        // Two playables match if they are the same object, if both are streams with equal public
        // ids, or if both are archives with equal url ids. A stream never matches an archive.
        other is PlayableStream && this is PlayableStream ->
            other.channelData.stream.publicId == this.channelData.stream.publicId
        other is PlayableArchive && this is PlayableArchive ->
            other.channelData.archive.urlId == this.channelData.archive.urlId
        else -> false
    }

fun wrapVariantsWithMasterAndAudioOnly(
    hlsUrl: String,
    inputVariants: List<Variant>
): List<VariantWrapper> {
    if (inputVariants.isEmpty()) return listOf()

    // Highest bitrate first, then by resolution
    val inputVariantsSorted = inputVariants.toMutableList().apply {
        // Sorts by bitrate, highest first. When bitrates are equal, the taller variant goes
        // first; when heights are also equal, width decides, widest first.
        sortWith { left, right ->
            when {
                left.format.bitrate != right.format.bitrate -> right.format.bitrate - left.format.bitrate
                left.format.height != right.format.height -> right.format.height - left.format.height
                else -> right.format.width - left.format.width
            }
        }
    }

    // This entry stands for the master URL itself and is built with no format.
    val originVariant = Variant(hlsUrl, null)

    val variants = mutableListOf(VariantWrapper(originVariant, PlayerUtil.variantLabel(originVariant)))
    variants.addAll(inputVariantsSorted.map { VariantWrapper(it, PlayerUtil.variantLabel(it)) })

    // A variant counts as audio-only when its URL has an audioOnly query parameter whose value is
    // not false or 0.
    val variantsWithAudioOnly = variants.filter { Uri.parse(it.url)?.getBooleanQueryParameter("audioOnly", false) == true }

    if (variantsWithAudioOnly.isEmpty()) {
        // The added entry reuses the last variant, which after sorting is the input variant with
        // the lowest bitrate.
        variants.add(VariantWrapper(
            variant = variants.last().variant,
            label = "Audio only",
            audioOnly = true
        ))
    }

    return variants.toList()
}

/**
 * @return Index of the variant with [lastSelectedBitrate] or of the closest [VariantWrapper], 0 if [lastSelectedBitrate] == -1.
 * If the last bitrate is not below [lastSelectedBitrate], the index of the last non-origin, non-audio-only [VariantWrapper] is returned.
 */
fun getCurrentVariantIndex(variants: List<VariantWrapper>, lastSelectedBitrate: Int): Int {
    val originVariantsBitrates = variants.filter { it.audioOnly.not() }
        .map { it.format }
        .filterNotNull()
        .map { it.bitrate }

    if (originVariantsBitrates.isEmpty()) return 0

    // Takes bitrates in list order. In a list built by wrapVariantsWithMasterAndAudioOnly, which
    // is sorted highest first, the first is the highest and the last is the lowest.
    val lowestBitrate = originVariantsBitrates.first()
    val highestBitrate = originVariantsBitrates.last()

    if (lastSelectedBitrate == -1 || lowestBitrate < lastSelectedBitrate) return 0

    // indexOfLast gives -1 when no entry qualifies, and that is raised to 0.
    if (highestBitrate >= lastSelectedBitrate) {
        return variants.indexOfLast { it.origin.not() && it.audioOnly.not() }.coerceAtLeast(0)
    }

    variants.forEachIndexed { idx, variant ->
        if (variant.format?.bitrate == lastSelectedBitrate) return idx

        // Reaching an audio-only entry without a match returns -1.
        if (variant.audioOnly) return -1

        // From index 2 on, each entry is compared with the one before it. With bitrates 3000 then
        // 1500 and a selected 2000, the value 2000 lies strictly between them. The distance to
        // 1500 is 500, which is not above the distance of 1000 to 3000, so the 1500 entry wins.
        // Ties also go to the current entry.
        if (idx > 1) {
            val secondLowestBitrate = variants[idx - 1].format?.bitrate ?: 0
            val currentVariantBitrate = variants[idx].format?.bitrate ?: 0

            if (lastSelectedBitrate in (currentVariantBitrate + 1)..(secondLowestBitrate - 1)) {
                return if ((currentVariantBitrate - lastSelectedBitrate).absoluteValue > (lastSelectedBitrate - secondLowestBitrate).absoluteValue) {
                    idx - 1
                } else {
                    idx
                }
            }
        }
    }

    return 0
}
