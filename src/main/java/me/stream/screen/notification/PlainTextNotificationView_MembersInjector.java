/*
 * Completes a PlainTextNotificationView after construction by writing two fields, following
 * Dagger's MembersInjector contract. injectMembers fetches a SiteThemeHelper and a
 * NotificationItemViewCallback, one value from each provider per call. The helper goes in first
 * through ThemedCardView_MembersInjector.injectSiteThemeHelper, and the callback second through
 * the static injectCallback, which other code can also call with a value it already has.
 */
package me.stream.screen.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class PlainTextNotificationView_MembersInjector
    implements MembersInjector<PlainTextNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;
  private final Provider<NotificationItemViewCallback> callbackProvider;

  public PlainTextNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<PlainTextNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new PlainTextNotificationView_MembersInjector(
        siteThemeHelperProvider, callbackProvider);
  }

  @Override
  public void injectMembers(PlainTextNotificationView instance) {
    ThemedCardView_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // Ordered second; an exception from the theme helper step means this line never runs.
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectCallback(
      PlainTextNotificationView instance, NotificationItemViewCallback callback) {
    // Needs callback to be reachable from this package, since it is assigned directly.
    instance.callback = callback;
  }
}
