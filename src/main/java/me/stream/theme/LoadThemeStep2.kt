package me.stream.theme

import io.reactivex.Single

import me.stream.data.exception.ApiRequestException

internal class LoadThemeStep2(internal val owner: LoadThemeStep) {
  /**
   * Gets the theme of this key from the themes list and loads it. A missing key other than "day"
   * fails with code -1000, which LoadThemeStep3 turns into the fallback; a missing "day" fails
   * with 404.
   */
  fun getThemeByKey(key: String): Single<SiteTheme> = owner.owner.getThemes(false)
      .flatMap { themes ->
        when (val siteTheme = themes.firstOrNull { it.themeKey == key }) {
          is SiteTheme.NotLoaded -> owner.owner.getTheme(siteTheme, owner.context)
          is SiteTheme.Loaded -> owner.owner.refreshLoadedSiteTheme(siteTheme, owner.context)
          SiteTheme.Empty -> Single.error(IllegalArgumentException("cannot 'load' the empty theme"))
          null -> if (key == "day") {
            Single.error(ApiRequestException("theme $key not found in the themes list", 404))
          } else {
            Single.error(ApiRequestException(-1000))
          }
        }
      }
}
