/*
 * Contract for views that restyle themselves from a map of theme elements.
 */
package me.stream.theme.widget

import me.stream.theme.ThemeElement

interface Themed {
  fun applyThemeElements(map: Map<String, ThemeElement>)
}
