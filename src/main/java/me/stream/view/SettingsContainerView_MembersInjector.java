/*
 * Gives a SettingsContainerView its SiteThemeHelper through
 * ThemedCoordinatorLayout_MembersInjector; this class injects no other field.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

public final class SettingsContainerView_MembersInjector implements MembersInjector<SettingsContainerView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public SettingsContainerView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<SettingsContainerView> create(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new SettingsContainerView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(SettingsContainerView instance) {
    // The provider is read once per injectMembers call, and the shared helper does the field
    // write.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}
