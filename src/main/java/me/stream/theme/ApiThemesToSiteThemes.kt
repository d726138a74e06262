package me.stream.theme

internal object ApiThemesToSiteThemes : (SiteThemeHelperImpl.ApiThemes) -> Map<String, SiteTheme> {
  override fun invoke(t: SiteThemeHelperImpl.ApiThemes): Map<String, SiteTheme> {
    return t.themes
        // skip themes without name or self link, and the dark and fishee themes
        .map { theme -> Triple(theme.name, theme._links?.self?.href, theme.public) }
        .filter {
          val themeName = it.first
          val selfHref = it.second

          themeName != null && selfHref != null && themeName != "dark" && themeName != "fishee"
        }
        .map { Pair(it.first!!, SiteTheme.NotLoaded(it.first!!, it.second!!, it.third)) }
        .toMap()
  }
}
