/*
 * Turns an API theme into one map of theme elements. Each entry from colors and themeColors, plus
 * a fixed red entry, gives three elements: a base color, a pressed variant and a disabled variant.
 * That map is zipped with the icon elements loaded through impl, and the two are merged by
 * MergeThemeElementMaps.
 */
package me.stream.theme

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function

class ApiThemeMapper(
    private val impl: SiteThemeHelperImpl,
    private val loadedSiteTheme: SiteTheme.Loaded
) : Function<SiteThemeHelperImpl.ApiTheme, Single<Map<String, ThemeElement>>> {

  override fun apply(theme: SiteThemeHelperImpl.ApiTheme): Single<Map<String, ThemeElement>> {
    // On a duplicate key the themeColors value replaces the colors value, since Map plus keeps the
    // right-hand side. For example, key "x" gives "x", then "x-pressed" moved 80% towards grey,
    // then "x-disabled" desaturated and moved 70% towards grey.
    val colorsInclPressedDisabled = (theme.colors + theme.themeColors + ("red-hack" to "#ff0000"))
        .map { impl.colorParser.parse(it.value).let { parsedColor ->
          listOf(
              it.key to ThemeElement(color = parsedColor),
              "${it.key}-pressed" to ThemeElement(
                  color = impl.colorParser.towardsGrey(colorIn = parsedColor,  percent = .8f)),
              "${it.key}-disabled" to ThemeElement(
                  color = impl.colorParser.towardsGrey(
                      colorIn = impl.colorParser.desaturate(parsedColor), percent = .7f))
          )
        } }
        .flatten()
        .toMap()
    // Passed to loadIcons; impl.themeColorMissing is used when the map has no "color-primary-text"
    // entry.
    val primaryTextThemeColor = colorsInclPressedDisabled["color-primary-text"]?.color ?: impl.themeColorMissing
    val getSvgFromCache: (String) -> Maybe<String> = {
      impl.siteThemeCache.getSvgFromThemeCache(
          siteTheme = loadedSiteTheme,
          iconUrl = it
      )
    }
    // Icon elements are the second map in the merge, so an icon key equal to a color key wins.
    return Single.just(colorsInclPressedDisabled)
        .zipWith(impl.loadIcons(getSvgFromCache, theme.icons, primaryTextThemeColor, loadedSiteTheme.themeKey),
            MergeThemeElementMaps)
  }
}
