/*
 * Injects a UserProfileModalTotalViewsView with its inherited SiteThemeHelper and nothing else.
 * Each injectMembers call gets one helper from the provider and passes it to the
 * ThemedLinearLayout injector.
 */
package me.stream.screen.common.upm;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class UserProfileModalTotalViewsView_MembersInjector implements MembersInjector<UserProfileModalTotalViewsView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public UserProfileModalTotalViewsView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<UserProfileModalTotalViewsView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new UserProfileModalTotalViewsView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(UserProfileModalTotalViewsView instance) {
    // The provider is read at injection time, not at construction, so which helper a view gets
    // depends on when it is injected and how the provider is scoped.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}
