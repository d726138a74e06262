/*
 * Holds one theme value that is exactly one of a drawable or a colour, plus optional SVG source
 * text and its URL for caching.
 */
package me.stream.theme

import android.graphics.drawable.Drawable

data class ThemeElement(
    val drawable: Drawable? = null,
    val color: Int?,
    val originalSvg: String? = null,
    val svgUrl: String? = null
) {
    /**
     * Construction throws IllegalArgumentException when both or neither value is set.
     */
    init {
        if (drawable == null && color == null) {
            throw IllegalArgumentException("ThemeElement must have a drawable xor color")
        }

        if (drawable != null && color != null) {
            throw IllegalArgumentException("ThemeElement cannot have both a drawable and color")
        }
    }
}
