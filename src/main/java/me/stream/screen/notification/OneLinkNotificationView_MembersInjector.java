/*
 * Fills the injectable fields of a OneLinkNotificationView that already exists, under Dagger's
 * MembersInjector contract. Each injectMembers call draws one SiteThemeHelper and one
 * NotificationItemViewCallback from the stored providers. It sets them in that order: the theme
 * helper through ThemedCardView_MembersInjector, then the callback through injectCallback.
 */
package me.stream.screen.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class OneLinkNotificationView_MembersInjector
    implements MembersInjector<OneLinkNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;
  private final Provider<NotificationItemViewCallback> callbackProvider;

  public OneLinkNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<OneLinkNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new OneLinkNotificationView_MembersInjector(
        siteThemeHelperProvider, callbackProvider);
  }

  @Override
  public void injectMembers(OneLinkNotificationView instance) {
    ThemedCardView_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // Runs after the theme step, so if that step throws, callback stays unset.
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectCallback(
      OneLinkNotificationView instance, NotificationItemViewCallback callback) {
    // Plain field write, so callback must stay visible within this package for this to compile.
    instance.callback = callback;
  }
}
