/*
 * Sets the theme helper and item callback on an IncompleteNotificationView; unlike most sibling
 * views it gets no Picasso loader. injectMembers reads both providers once per call, sends the
 * theme helper through the ThemedCardView injector and writes the callback with the static setter.
 * That setter can also be called alone.
 */
package me.stream.screen.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class IncompleteNotificationView_MembersInjector implements MembersInjector<IncompleteNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<NotificationItemViewCallback> callbackProvider;

  public IncompleteNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<IncompleteNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new IncompleteNotificationView_MembersInjector(siteThemeHelperProvider, callbackProvider);
  }

  @Override
  public void injectMembers(IncompleteNotificationView instance) {
    // The inherited card theme field is filled before the view's callback.
    ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectCallback(instance, callbackProvider.get());
  }

  /**
   * A direct field write, so callback must be reachable from this package.
   */
  public static void injectCallback(IncompleteNotificationView instance,
      NotificationItemViewCallback callback) {
    instance.callback = callback;
  }
}
