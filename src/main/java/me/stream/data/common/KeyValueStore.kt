/*
 * Declares a string-to-string store whose reads can fall back to a caller-supplied default.
 */
package me.stream.data.common

interface KeyValueStore {
    fun get(key: String, defaultValue: String? = null): String?

    fun put(key: String, value: String)

    fun remove(key: String)

    fun clear()
}
