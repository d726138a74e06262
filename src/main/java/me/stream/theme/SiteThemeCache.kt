/*
 * Keeps loaded themes in a lock-guarded in-memory map keyed by themeKey and stores each element's
 * SVG text in SharedPreferences. getSvgFromThemeCache reads that text back, and clearThemes wipes
 * both stores. Every method except getSvgFromThemeCache is deferred, so it does nothing until
 * subscribed.
 */
package me.stream.theme

import android.content.SharedPreferences

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.util.concurrent.locks.ReentrantLock

import javax.inject.Inject

import kotlin.concurrent.withLock

class SiteThemeCache @Inject constructor(private val sharedPreferences: SharedPreferences) {
    private val lock: ReentrantLock = ReentrantLock()
    private val themeMap: MutableMap<String, SiteTheme> = mutableMapOf()

    /**
     * Copies the map under the lock, so subscribers get a snapshot that later adds or clears do
     * not change.
     */
    fun getThemes(): Single<Map<String, SiteTheme>> = Single.defer {
        lock.withLock {
            Single.just(themeMap.toMap())
        }
    }

    /**
     * Only the map update holds the lock; the preference writes below run outside it.
     */
    fun addTheme(siteTheme: SiteTheme): Completable = Completable.defer {
        lock.withLock {
            themeMap[siteTheme.themeKey] = siteTheme
        }

        val editor = sharedPreferences.edit()
        // Elements without both originalSvg and svgUrl are skipped. For theme key "dark" and URL
        // "a.svg", the entry key is "SVG_dark_a.svg".
        val keys = siteTheme
            .keys()
            .map { key -> Pair(siteTheme.get(key).originalSvg, siteTheme.get(key).svgUrl) }
            .filter { pair ->
                pair.first != null && pair.second != null
            }
            .map { pair ->
                Pair(pair.first, pair.second)
            }

        keys.forEach { pair ->
            editor.putString("$CACHE_SVG_KEY_PREFIX${siteTheme.themeKey}_${pair.second}", pair.first)
        }

        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply()
        Completable.complete()
    }

    /**
     * Builds the same key format addTheme writes and returns empty when nothing is stored. The
     * read happens when this is called, not on subscribe.
     */
    fun getSvgFromThemeCache(siteTheme: SiteTheme, iconUrl: String): Maybe<String> =
        "${siteTheme.themeKey}_$iconUrl".let { cacheKey ->
            sharedPreferences.getString("$CACHE_SVG_KEY_PREFIX${cacheKey}", null)
        }?.let { Maybe.just(it) } ?: Maybe.empty()


    fun clearThemes(): Completable =
        Completable.defer {
            lock.withLock {
                sharedPreferences.edit().let {
                    // Removals are only queued on the editor, so iterating the current keys while
                    // editing works; nothing changes until apply.
                    sharedPreferences.all.keys.forEach { key ->
                        if (key.startsWith(CACHE_SVG_KEY_PREFIX)) {
                            it.remove(key)
                        }
                    }
                    it.apply()
                }

                themeMap.clear()
            }
            Completable.complete()
        }

    companion object {
        /**
         * The writer, the reader and clearThemes all depend on this one prefix.
         */
        const val CACHE_SVG_KEY_PREFIX = "SVG_"
    }

}
