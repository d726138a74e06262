/*
 * Completes a SubGiftExpiryNotificationView after construction under Dagger's MembersInjector
 * contract. On each injectMembers call, it asks the SiteThemeHelper provider and the
 * NotificationItemViewCallback provider for one value each. It injects the helper through
 * ThemedCardView_MembersInjector, then assigns the callback through injectCallback.
 */
package me.stream.screen.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class SubGiftExpiryNotificationView_MembersInjector
    implements MembersInjector<SubGiftExpiryNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;
  private final Provider<NotificationItemViewCallback> callbackProvider;

  public SubGiftExpiryNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<SubGiftExpiryNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new SubGiftExpiryNotificationView_MembersInjector(
        siteThemeHelperProvider, callbackProvider);
  }

  @Override
  public void injectMembers(SubGiftExpiryNotificationView instance) {
    ThemedCardView_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // Ordered after the theme helper step, so a throw there leaves callback unassigned.
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectCallback(
      SubGiftExpiryNotificationView instance, NotificationItemViewCallback callback) {
    // Direct write: callback must remain visible within this package or this stops compiling.
    instance.callback = callback;
  }
}
