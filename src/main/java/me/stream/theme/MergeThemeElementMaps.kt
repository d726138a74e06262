/*
 * Combines two element maps; where both hold a key, the value from the second map wins.
 */
package me.stream.theme

import io.reactivex.functions.BiFunction

object MergeThemeElementMaps : BiFunction<Map<String, ThemeElement>, Map<String, ThemeElement>, Map<String, ThemeElement>> {
  override fun apply(a: Map<String, ThemeElement>, b: Map<String, ThemeElement>): Map<String, ThemeElement> {
    return a + b
  }
}
