/*
 * Injects a SubAmountChangeNotificationView after it is built, as Dagger's MembersInjector
 * expects. The two stored providers yield a SiteThemeHelper and a NotificationItemViewCallback,
 * each read once per injectMembers call. The helper is passed to ThemedCardView_MembersInjector
 * first, and the callback is then written by injectCallback, which can also be called alone with a
 * ready value.
 */
package me.stream.screen.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class SubAmountChangeNotificationView_MembersInjector
    implements MembersInjector<SubAmountChangeNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;
  private final Provider<NotificationItemViewCallback> callbackProvider;

  public SubAmountChangeNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<SubAmountChangeNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new SubAmountChangeNotificationView_MembersInjector(
        siteThemeHelperProvider, callbackProvider);
  }

  @Override
  public void injectMembers(SubAmountChangeNotificationView instance) {
    ThemedCardView_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // Set second; if injecting the theme helper throws, this line is not reached.
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectCallback(
      SubAmountChangeNotificationView instance, NotificationItemViewCallback callback) {
    // Bypasses any setter, so callback has to stay reachable from this package.
    instance.callback = callback;
  }
}
