/*
 * Returns a Maybe of the captured theme map, built when Maybe.defer subscribes to it.
 */
package me.stream.theme

import io.reactivex.Maybe

import java.util.concurrent.Callable

internal class DeferredThemesCallable(
    private val siteThemes: Map<String, SiteTheme>
): Callable<Maybe<Map<String, SiteTheme>>> {
  override fun call(): Maybe<Map<String, SiteTheme>> = Maybe.just(siteThemes)
}
