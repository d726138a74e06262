/*
 * Fills the theme helper on a BaseNotificationView after the view exists. injectMembers takes one
 * SiteThemeHelper from the provider and passes it to ThemedCardView_MembersInjector, so the field
 * belongs to the ThemedCardView side and this injector writes no fields itself.
 */
package me.stream.screen.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class BaseNotificationView_MembersInjector implements MembersInjector<BaseNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public BaseNotificationView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<BaseNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new BaseNotificationView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(BaseNotificationView instance) {
    // The provider is asked again on every injectMembers call, so each view gets whatever the
    // provider returns at that moment.
    ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
  }
}
