/*
 * Returns the map's themes as a list in iteration order, dropping the names.
 */
package me.stream.theme

import io.reactivex.functions.Function

internal object ThemesValuesMapper : Function<Map<String, SiteTheme>, List<SiteTheme>> {
  override fun apply(t: Map<String, SiteTheme>) = t.values.toList()
}
