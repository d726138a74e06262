/*
 * Builds a new Loaded theme that copies the key, URL and public flag of the given theme, then
 * stores each supplied element under its key.
 */
package me.stream.theme

import io.reactivex.functions.Function

class LoadedThemeCopier(val loadedSiteTheme: SiteTheme.Loaded) :
    Function<Map<String, ThemeElement>, SiteTheme.Loaded> {
  override fun apply(elements: Map<String, ThemeElement>): SiteTheme.Loaded {
    val siteTheme = SiteTheme.Loaded(
        themeKey = loadedSiteTheme.themeKey,
        themeUrl = loadedSiteTheme.themeUrl,
        public = loadedSiteTheme.public
    )
    elements.forEach { (key, value) ->
      siteTheme[key] = value
    }
    return siteTheme
  }
}
