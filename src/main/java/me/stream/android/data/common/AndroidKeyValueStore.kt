/*
 * Keeps string values in the injected SharedPreferences, prefixing every key through makeKey. As a
 * result, get, put and remove reach only this store's entries, and clear deletes just the prefixed
 * entries while other preferences stay.
 */
package me.stream.android.data.common

import android.content.SharedPreferences

import javax.inject.Inject

import me.stream.data.common.KeyValueStore

/**
 * A key-value store implementation backed by [SharedPreferences].
 */
class AndroidKeyValueStore @Inject constructor(private val sharedPreferences: SharedPreferences) : KeyValueStore {

    override fun put(key: String, value: String) {
        sharedPreferences.edit().putString(makeKey(key), value).apply()
    }

    override fun remove(key: String) {
        sharedPreferences.edit().remove(makeKey(key)).apply()
    }

    override fun get(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(makeKey(key), defaultValue)
    }

    /**
     * Filters on the prefix so only entries written by this store are removed, and batches every
     * removal into one editor that is applied once.
     */
    override fun clear() {
        val keys = sharedPreferences
                .all
                .keys
                .filter({ it.startsWith(KEY_PREFIX) })
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        for (key in keys) {
            editor.remove(key)
        }
        editor.apply()
    }

    companion object {
        const val KEY_PREFIX = "AndroidSessionKeyValueStore_"

        fun makeKey(key: String): String {
            return KEY_PREFIX + key
        }
    }
}
