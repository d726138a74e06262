/*
 * Requests themes from the API and maps them by name, logging request or mapping errors, then
 * keeps only public ones if publicOnly is set, caches each and emits the map.
 */
package me.stream.theme

import io.reactivex.Maybe

import java.util.concurrent.Callable

internal class ThemesApiCallable(
    internal val impl: SiteThemeHelperImpl,
    internal val publicOnly: Boolean
) : Callable<Maybe<Map<String, SiteTheme>>> {
  override fun call(): Maybe<Map<String, SiteTheme>> {
    return impl.retrofit.create(SiteThemeHelperImpl.Service::class.java)
        .getThemes()
        .compose(impl.rxHelper.mapSingle(ApiThemesToSiteThemes))
        .doOnError(ThemesLoadErrorLogger(this))
        .map(PublicOnlyFilter(this))
        .flatMapMaybe(CacheThemesFlatMapper(this))
  }
}
