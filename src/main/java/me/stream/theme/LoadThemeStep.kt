package me.stream.theme

import android.content.Context

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

/**
 * changeTheme's load: looks the chosen theme up again (LoadThemeStep2), falls back to "day" when
 * it is gone (LoadThemeStep3), then publishes the theme, saves its key and caches it.
 */
internal class LoadThemeStep(
    internal val owner: SiteThemeHelperImpl,
    internal val context: Context
) : Function<SiteTheme, Completable> {
  override fun apply(siteTheme: SiteTheme): Completable {
    val lookup = LoadThemeStep2(this)
    return lookup.getThemeByKey(siteTheme.themeKey)
        .onErrorResumeNext(LoadThemeStep3(lookup))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess {
          owner.siteThemeBs.onNext(it)
          owner.sharedPreferences.edit().putString(SiteThemeHelperImpl.CURRENT_THEME, it.themeKey).apply()
        }
        .flatMapCompletable { owner.siteThemeCache.addTheme(it) }
  }
}
