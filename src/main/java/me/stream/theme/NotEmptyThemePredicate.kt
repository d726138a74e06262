/*
 * Passes any theme that is not equal to SiteTheme.Empty.
 */
package me.stream.theme

import io.reactivex.functions.Predicate

object NotEmptyThemePredicate : Predicate<SiteTheme> {
  override fun test(it: SiteTheme) = it != SiteTheme.Empty
}
