/*
 * Each call builds a Completable that finds a theme by key, loads or refreshes it, publishes it to
 * siteThemeBs, saves its key in shared preferences and adds it to the cache. A key missing from
 * the list, other than "day", falls back to "day" after a one-second delay. A failure before the
 * cache step is reported silently and SiteTheme.Empty is published.
 */
package me.stream.theme

import android.content.Context
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import me.stream.data.exception.ApiRequestException
import me.stream.data.exception.isHttpExceptionCode
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class LoadThemeTask(
  private val impl: SiteThemeHelperImpl,
  private val themeKey: String,
  private val context: Context,
  private val mainScheduler: Scheduler
) : Callable<CompletableSource> {

  override fun call(): Completable {
    // Looks the key up in the themes list; a missing non-"day" key signals a fallback with code -1000
    val getSiteTheme: (String) -> Single<SiteTheme> = { key ->
      impl.getThemes(false)
          .flatMap { themes ->
            themes.firstOrNull { it.themeKey == key }
                ?.let { Single.just(it) }
                ?: if (key == "day") {
                  // "day" has no further fallback, so its absence ends the chain with a 404 error.
                  Single.error<SiteTheme>(
                      ApiRequestException("theme $key not found in the themes list", 404))
                } else {
                  impl.logger.error("theme {} not found in the themes list, falling back to {}", key, "day")
                  Single.error(ApiRequestException(-1000))
                }
          }
    }
    return getSiteTheme(themeKey)
        .compose { it.onErrorResumeNext { t: Throwable ->
          if (t.isHttpExceptionCode(-1000)) {
            // The one-second timer runs on the io scheduler, and themeRefreshBs receives an empty
            // string before "day" is looked up.
            Flowable.timer(1, TimeUnit.SECONDS, Schedulers.io())
                .firstOrError()
                .doOnSuccess { impl.themeRefreshBs.onNext("") }
                .flatMap { getSiteTheme("day") }
          } else Single.error(t)
        } }
        .flatMap {
          when (it) {
            is SiteTheme.NotLoaded -> impl.getTheme(it, context)
            is SiteTheme.Loaded -> impl.refreshLoadedSiteTheme(it, context)
            // The empty theme fails the chain here, which leads the final doOnError to publish
            // Empty.
            SiteTheme.Empty -> Single.error(IllegalArgumentException("cannot 'load' the empty theme"))
          }
        }
        .observeOn(mainScheduler)
        .doOnSuccess { shadedTheme ->
          impl.siteThemeBs.onNext(shadedTheme)
          // Publishing and this write run on mainScheduler; apply queues the write instead of
          // blocking.
          impl.sharedPreferences.edit().putString("CURRENT_THEME", shadedTheme.themeKey).apply()
        }
        .flatMapCompletable {
          // This runs after the theme is published and the preference saved, so a cache failure
          // is only reported here and leaves the published theme in place.
          Completable.wrap(impl.siteThemeCache.addTheme(it))
              .doOnError { t -> impl.errorReporter.handleSilentException(impl.logger, t) }
              .onErrorComplete()
        }
        .doOnError {
          // Reports the error first, then publishes Empty so subscribers of siteThemeBs receive an
          // empty theme.
          impl.errorReporter.handleSilentException(impl.logger, it)
          impl.siteThemeBs.onNext(SiteTheme.Empty)
        }
  }
}
