/*
 * Keeps every theme when the owner's publicOnly flag is false, otherwise only themes marked
 * public.
 */
package me.stream.theme

import io.reactivex.functions.Function

internal class PublicOnlyFilter(
    private val owner: ThemesApiCallable
) : Function<Map<String, SiteTheme>, Map<String, SiteTheme>> {
  override fun apply(t: Map<String, SiteTheme>): Map<String, SiteTheme> = t
      .filter { !owner.publicOnly || it.value.public }
}
