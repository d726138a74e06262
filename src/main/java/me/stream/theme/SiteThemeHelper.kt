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
     * Values are nullable; the null-receiver helpers such as getColorOrThrow accept them directly.
     */
    fun monitorKeys(keys: Set<String>): Flowable<Map<String, ThemeElement?>>

    fun changeTheme(siteTheme: SiteTheme): Completable

    fun getThemes(publicOnly: Boolean): Single<List<SiteTheme>>

    fun clearAllThemes(): Completable

    val currentThemeKey: String
}
