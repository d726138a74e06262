package me.stream.theme

import io.reactivex.functions.Function

/**
 * a simple filter which filters the map if publicOnly is true
 *   so that the map only contains public themes
 */
internal class PublicOnlyCacheFilter(
    private val publicOnly: Boolean
) : Function<Map<String, SiteTheme>, Map<String, SiteTheme>> {
  /**
   * Same rule as PublicOnlyFilter, but the flag is fixed at construction.
   */
  override fun apply(siteThemes: Map<String, SiteTheme>) =
      // if we should filter out all the private themes
      siteThemes.filter { !publicOnly || it.value.public }
}
