/*
 * Returns the given API theme unchanged, as a theme transform.
 */
package me.stream.theme

object IdentityApiTheme : (SiteThemeHelperImpl.ApiTheme) -> SiteThemeHelperImpl.ApiTheme {
  override fun invoke(theme: SiteThemeHelperImpl.ApiTheme) = theme
}
