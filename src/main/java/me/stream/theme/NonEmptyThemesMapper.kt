package me.stream.theme

import io.reactivex.Maybe
import io.reactivex.functions.Function

/**
 * transforms the value result of a map into
 * a maybe object which is empty if the map is empty
 */
internal object NonEmptyThemesMapper : Function<Map<String, SiteTheme>, Maybe<Map<String, SiteTheme>>> {
  /**
   * Lets callers treat an empty map like a missing value.
   */
  override fun apply(t: Map<String, SiteTheme>) = if (t.isNotEmpty()) Maybe.just(t) else Maybe.empty()
}
