/*
 * Contract for adding string entries to a caller-supplied mutable map.
 */
package me.stream.data.site

interface OAuthHelper {
    fun addToMap(map: MutableMap<String, String>)
}
