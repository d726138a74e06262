/*
 * Declares an inject overload for each of five profile modal view types, so one implementation can
 * supply all their dependencies.
 */
package me.stream.screen.common.upm

interface UserProfileModalComponent {

  fun inject(view: UserProfileModalView)
  fun inject(view: UserProfileModalModerateView)
  fun inject(view: UserProfileModalStreamStatsView)
  fun inject(view: UserProfileModalHeaderView)
  fun inject(view: UserProfileModalTotalViewsView)
}
