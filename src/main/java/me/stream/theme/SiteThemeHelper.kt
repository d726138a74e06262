package me.stream.theme

import android.content.Context

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single

interface SiteThemeHelper {
    fun loadCurrentTheme(mainScheduler: Scheduler, context: Context): Completable

    fun getCurrentTheme(): Single<SiteTheme>

    /**
     * Holds only the keys the theme has; a missing key reads as null through map[key].
     */
    fun monitorKeys(keys: Set<String>): Flowable<Map<String, ThemeElement>>

    fun changeTheme(siteTheme: SiteTheme): Completable

    fun getThemes(publicOnly: Boolean): Single<List<SiteTheme>>

    fun clearAllThemes(): Completable

    val currentThemeKey: String
}
