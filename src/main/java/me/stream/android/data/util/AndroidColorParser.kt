/*
 * Turns color strings into Android ARGB ints. It accepts hex with three-digit shorthand expanded,
 * rgba(r, g, b, a) with a fractional alpha, the keyword transparent, or a CSS name looked up in a
 * map built once from an asset at construction. Input that fails to parse is logged and yields
 * themeColorMissing. The HSV helpers change brightness or saturation and carry the original alpha
 * over.
 */
package me.stream.android.data.util

import android.content.Context
import android.graphics.Color

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.InputStreamReader

import kotlin.io.use

import me.stream.data.util.ColorParser

import org.slf4j.LoggerFactory

/**
 * This parses colors from HTML hex color format, rgba() format or CSS color names
 * (the CSS color names are read from the asset css_color_names.json).
 */
class AndroidColorParser(context: Context, private val themeColorMissing: Int) : ColorParser {
    private val logger = LoggerFactory.getLogger(AndroidColorParser::class.java)
    /**
     * The asset is read when the parser is constructed and must hold a top-level "cssColorNames"
     * object mapping names to color strings. If that key is missing, the map is empty.
     */
    private val cssColorNames = InputStreamReader(context.assets.open("css_color_names.json"))
        .use { reader ->
            val mapType = object : TypeToken<Map<String, Map<String, String>>>() {}.type
            val cssMap = Gson().fromJson<Map<String, Map<String,String>>>(reader, mapType)
            cssMap["cssColorNames"]?.entries?.associate { entry ->
                    entry.key to Color.parseColor(entry.value)
            }
        }.orEmpty()

    override fun parse(colorString: String) = when {
        colorString.startsWith('#') -> {
            // ensure hex has 6 digits (#abc becomes #aabbcc)
            val sixDigitHex = if (colorString.length == 4) {
                "#" + colorString[1] + colorString[1] + colorString[2] + colorString[2] + colorString[3] + colorString[3]
            } else colorString

            // Only four-character input is expanded, so other forms such as #aarrggbb reach
            // parseColor unchanged.
            try {
                Color.parseColor(sixDigitHex)
            } catch (e: Exception) {
                logger.error("color could not be parsed: '{}' -> '{}', {}", colorString, sixDigitHex, e.message, e)
                themeColorMissing
            }
        }
        colorString.startsWith("rgba") -> {
            // For example, "rgba(10, 20, 30, 0.5)" splits into "rgba", "10", " 20", " 30", " 0.5"
            // and a trailing empty part, which makes six parts.
            val rgbaParts = colorString.split('(', ',', ')')
            if (rgbaParts.size != 6) {
                logger.error("color could not be parsed (insufficient parts): '{}'", colorString)
                themeColorMissing
            } else try {
                // Alpha is scaled from 0..1 to 0..255 and truncated, so 0.5 becomes 127.
                Color.argb(
                    (255 * rgbaParts[4].trim().toFloat()).toInt(),
                    rgbaParts[1].trim().toInt(),
                    rgbaParts[2].trim().toInt(),
                    rgbaParts[3].trim().toInt()
                )
            } catch (e: NumberFormatException) {
                logger.error("color could not be parsed (exception): '{}', {}", colorString, e.message)
                themeColorMissing
            }
        }
        colorString == "transparent" -> Color.TRANSPARENT
        else -> cssColorNames[colorString] ?: run {
            logger.error("color could not be parsed: '{}'", colorString)
            themeColorMissing
        }
    }

    override fun rgb(r: Int, g: Int, b: Int) = Color.rgb(r, g, b)

    override fun towardsGrey(colorIn: Int, percent: Float): Int {
        val hsv = FloatArray(3)
        val alpha = Color.alpha(colorIn)

        Color.colorToHSV(colorIn, hsv)
        // Only brightness moves toward 0.5, while hue and saturation stay as they are. A percent
        // of 1 keeps the value, and 0 gives 0.5. For example, value 1 with percent 0.4 gives 0.7.
        hsv[2] = 0.5f + (hsv[2] - 0.5f) * percent

        return Color.HSVToColor(alpha, hsv)
    }

    override fun desaturate(colorIn: Int): Int {
        val hsv = FloatArray(3)
        val alpha = Color.alpha(colorIn)

        Color.colorToHSV(colorIn, hsv)
        // Zero saturation gives a grey with the same brightness. Alpha is passed back separately
        // because the HSV array has no alpha.
        hsv[1] = 0f

        return Color.HSVToColor(alpha, hsv)
    }
}
