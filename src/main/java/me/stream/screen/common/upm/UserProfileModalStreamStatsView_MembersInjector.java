/*
 * Injects a UserProfileModalStreamStatsView, whose injector sets only the SiteThemeHelper
 * inherited from ThemedLinearLayout. injectMembers fetches one helper per call and delegates to
 * that layout's injector.
 */
package me.stream.screen.common.upm;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class UserProfileModalStreamStatsView_MembersInjector implements MembersInjector<UserProfileModalStreamStatsView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public UserProfileModalStreamStatsView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<UserProfileModalStreamStatsView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new UserProfileModalStreamStatsView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(UserProfileModalStreamStatsView instance) {
    // No setter of its own exists here, so the theme field is set entirely by the parent injector.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}
