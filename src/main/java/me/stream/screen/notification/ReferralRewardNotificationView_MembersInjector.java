/*
 * Fills a ReferralRewardNotificationView that has already been constructed with its two
 * dependencies, under Dagger's MembersInjector contract. Each injectMembers call gets a
 * SiteThemeHelper and a NotificationItemViewCallback from their providers. It injects the helper
 * through ThemedCardView_MembersInjector and then sets the callback via injectCallback, always in
 * that order.
 */
package me.stream.screen.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class ReferralRewardNotificationView_MembersInjector
    implements MembersInjector<ReferralRewardNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;
  private final Provider<NotificationItemViewCallback> callbackProvider;

  public ReferralRewardNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<ReferralRewardNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new ReferralRewardNotificationView_MembersInjector(
        siteThemeHelperProvider, callbackProvider);
  }

  @Override
  public void injectMembers(ReferralRewardNotificationView instance) {
    ThemedCardView_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // Follows the theme helper step, so an exception there leaves callback unset.
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectCallback(
      ReferralRewardNotificationView instance, NotificationItemViewCallback callback) {
    // Field is assigned directly, so callback must remain accessible to this package.
    instance.callback = callback;
  }
}
