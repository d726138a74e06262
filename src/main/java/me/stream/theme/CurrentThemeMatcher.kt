package me.stream.theme

import io.reactivex.functions.Function

import me.stream.data.exception.ApiRequestException

internal class CurrentThemeMatcher(
  private val currentThemeKey: String
) : Function<List<SiteTheme>, SiteTheme> {
  /**
   * An empty list, or one lacking both keys, ends in the 404 ApiRequestException; the first match
   * wins.
   */
  override fun apply(t: List<SiteTheme>): SiteTheme = t.find { it.themeKey == currentThemeKey }
      // fall back to the day theme when the current one is not available
      ?: t.find { it.themeKey == "day" }
      ?: throw ApiRequestException("could not find theme, either $currentThemeKey or day", 404)
}
