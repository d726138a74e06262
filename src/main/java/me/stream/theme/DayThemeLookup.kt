/*
 * Ignores the incoming Long and looks up the "day" theme through the owner's owner.
 */
package me.stream.theme

import io.reactivex.Single
import io.reactivex.functions.Function

internal class DayThemeLookup(private val owner: LoadThemeStep3) : Function<Long, Single<SiteTheme>> {
  override fun apply(t: Long): Single<SiteTheme> {
    return owner.owner.getThemeByKey("day")
  }

}
