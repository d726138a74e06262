package me.stream.theme

import android.graphics.Color

import io.reactivex.functions.Function

import kotlin.Triple

/**
 * function for transforming SVG strings into an icon set for a theme.
 * if `svg` is not null then it is converted from a string to an `SVG` and
 * black fill values in the svg data are replaced with the default svg tint,
 * plus a shadowed variant.
 * if `svg` is null then we simply use `themeColorMissing` as the
 * fill value
 */
internal class IconsToThemeElements(
    private val owner: LoadIconsCallable
) : Function<List<Triple<String, String, String?>>, Map<String, ThemeElement>> {
  override fun apply(t: List<Triple<String, String, String?>>): Map<String, ThemeElement> {
    // Each triple yields two entries, key and key + "_shadow"; for duplicate keys, toMap keeps the
    // last pair.
    return t.map {
      val svgUrl = it.second
      val svg: String? = it.third
      val shadowColor = if (owner.defaultSvgTint == owner.impl.colorParser.rgb(224, 224, 224)) {
        // the shadow variant uses a slightly different tint when the default tint is rgb(224, 224, 224)
        owner.impl.colorParser.rgb(225, 225, 225)
      } else {
        owner.defaultSvgTint
      }

      // A null svg comes from SvgFallbackMapper after a failed fetch; both entries get
      // themeColorMissing instead of a drawing.
      if (svg == null) {
        owner.impl.logger.error(
            "color {} in theme {} could not be parsed '{}'",
            it.first,
            owner.themeKey,
            it.second)

        return@map listOf(
            Pair(it.first, ThemeElement(null, owner.impl.themeColorMissing, svg, svgUrl)),
            Pair(it.first + "_shadow", ThemeElement(null, owner.impl.themeColorMissing, svg, svgUrl))
        )
      }

      // Black fills become defaultSvgTint; the shadow variant uses shadowColor plus
      // ShadowPaintModifier.
      listOf(
          Pair(it.first, ThemeElement(
              owner.impl.svgFromStringLoader.get(svg, mapOf(Pair(Color.BLACK, owner.defaultSvgTint)), null),
              null, svg, svgUrl)
          ),
          Pair(it.first + "_shadow", ThemeElement(
              owner.impl.svgFromStringLoader.get(svg, mapOf(Pair(Color.BLACK, shadowColor)), ShadowPaintModifier),
              null, svg, svgUrl))
      )
    }.flatten().toMap()
  }
}
