/*
 * Injects a RaffleNotificationView's fields after construction, following Dagger's MembersInjector
 * contract. Two providers are held, one for SiteThemeHelper and one for
 * NotificationItemViewCallback. injectMembers reads each once per call. It hands the helper to
 * ThemedCardView_MembersInjector first and then sets the callback through injectCallback.
 */
package me.stream.screen.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class RaffleNotificationView_MembersInjector
    implements MembersInjector<RaffleNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;
  private final Provider<NotificationItemViewCallback> callbackProvider;

  public RaffleNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<RaffleNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new RaffleNotificationView_MembersInjector(
        siteThemeHelperProvider, callbackProvider);
  }

  @Override
  public void injectMembers(RaffleNotificationView instance) {
    ThemedCardView_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // Second step: if the theme helper step throws, the callback is never assigned.
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectCallback(
      RaffleNotificationView instance, NotificationItemViewCallback callback) {
    // Direct assignment, so callback cannot become private without breaking this line.
    instance.callback = callback;
  }
}
