/*
 * Supplies a RaffleOwnerNotificationView with its theme helper and item callback once the view
 * exists, for Dagger's MembersInjector interface. injectMembers takes one value from each stored
 * provider on every call. It routes the SiteThemeHelper through ThemedCardView_MembersInjector
 * before storing the NotificationItemViewCallback with injectCallback.
 */
package me.stream.screen.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class RaffleOwnerNotificationView_MembersInjector
    implements MembersInjector<RaffleOwnerNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;
  private final Provider<NotificationItemViewCallback> callbackProvider;

  public RaffleOwnerNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<RaffleOwnerNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new RaffleOwnerNotificationView_MembersInjector(
        siteThemeHelperProvider, callbackProvider);
  }

  @Override
  public void injectMembers(RaffleOwnerNotificationView instance) {
    ThemedCardView_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // Runs only after the theme helper is in place; a failure there skips this assignment.
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectCallback(
      RaffleOwnerNotificationView instance, NotificationItemViewCallback callback) {
    // Relies on callback being visible within this package, since it is written without a setter.
    instance.callback = callback;
  }
}
