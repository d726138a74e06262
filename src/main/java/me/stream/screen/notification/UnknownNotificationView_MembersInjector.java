/*
 * Injects an UnknownNotificationView after construction, following Dagger's MembersInjector
 * contract. Each call to injectMembers pulls one SiteThemeHelper and one
 * NotificationItemViewCallback from the stored providers. The helper goes through
 * ThemedCardView_MembersInjector first, and the callback is stored next through injectCallback.
 */
package me.stream.screen.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class UnknownNotificationView_MembersInjector
    implements MembersInjector<UnknownNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;
  private final Provider<NotificationItemViewCallback> callbackProvider;

  public UnknownNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<UnknownNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new UnknownNotificationView_MembersInjector(
        siteThemeHelperProvider, callbackProvider);
  }

  @Override
  public void injectMembers(UnknownNotificationView instance) {
    ThemedCardView_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // Runs after the theme step, so the callback stays unset if that step throws.
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectCallback(
      UnknownNotificationView instance, NotificationItemViewCallback callback) {
    // Writes callback without a setter, so the field must stay visible within this package.
    instance.callback = callback;
  }
}
