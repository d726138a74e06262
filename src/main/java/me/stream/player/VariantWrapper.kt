/*
 * Pairs a Variant with a label and audio-only and origin flags.
 */
package me.stream.player

import com.google.android.exoplayer.chunk.Format
import com.google.android.exoplayer.hls.Variant

data class VariantWrapper(val variant: Variant, val label: String, val audioOnly: Boolean = false, val origin: Boolean = false) {
    /**
     * These are body properties, so the data class's equals, hashCode and copy ignore them.
     */
    val url: String = variant.url
    val format: Format? = variant.format
}
