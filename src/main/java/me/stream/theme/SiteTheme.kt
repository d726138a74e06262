/*
 * Models a theme as one of three states (Empty, NotLoaded, Loaded). Each instance carries its own
 * mutable map from string keys to ThemeElement, filled through set and read through get, which
 * throws when a key is absent.
 */
package me.stream.theme

sealed class SiteTheme {

    abstract val themeKey: String
    abstract val public: Boolean

    object Empty : SiteTheme() {
        override val themeKey = "empty"
        override val public = true
    }

    data class NotLoaded(
        override val themeKey: String,
        val themeUrl: String,
        override val public: Boolean
    ) : SiteTheme()

    data class Loaded(
        override val themeKey: String,
        val themeUrl: String,
        override val public: Boolean
    ) : SiteTheme()

    /**
     * This map is not a constructor property, so data-class equals and copy ignore it. Two Loaded
     * themes with the same key, URL and flag compare equal even with different elements, and the
     * single Empty object shares one map with every caller.
     */
    private val map = mutableMapOf<String, ThemeElement>()

    fun get(key: String): ThemeElement =
        map[key] ?: throw ThemeElementException("color for key not found in theme $themeKey", key, null)

    operator fun set(key: String, themeElement: ThemeElement) {
        map[key] = themeElement
    }

    fun keys(): Set<String> = map.keys

    fun containsKey(key: String): Boolean = map.containsKey(key)
}
