/*
 * Builds short display labels for variants.
 */
package me.stream.player

import com.google.android.exoplayer.hls.Variant
import java.text.NumberFormat

class PlayerUtil {
    companion object {
        fun variantLabel(variant: Variant): String {
            // Bitrate 1,500,000 is divided in integer math to 1500, then formatted with locale
            // grouping as "1,500k HD". Anything below 720,000 is labelled SD, and a null format
            // gives "Auto".
            return if (variant.format == null) "Auto" else "${NumberFormat.getInstance().format(variant.format.bitrate / 1000)}k ${if (variant.format.bitrate >= 720 * 1000) "HD" else "SD"}"
        }
    }
}
