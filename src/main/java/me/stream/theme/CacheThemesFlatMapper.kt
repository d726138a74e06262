/*
 * Adds each theme to the owner's site theme cache, merging the writes, then emits the unchanged
 * map once all complete; any failed write errors instead.
 */
package me.stream.theme

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

internal class CacheThemesFlatMapper(
    private val owner: ThemesApiCallable
) : Function<Map<String, SiteTheme>, MaybeSource<Map<String, SiteTheme>>> {
  override fun apply(siteThemes: Map<String, SiteTheme>): Maybe<Map<String, SiteTheme>> = siteThemes
      .map { owner.impl.siteThemeCache.addTheme(it.value) }
      .let { Completable.merge(it) }
      .andThen(Maybe.defer(DeferredThemesCallable(siteThemes)))
}
