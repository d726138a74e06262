/*
 * Sets the theme helper and item callback on a KickedStreamNotificationView; no image loader is
 * injected here. Each injectMembers call reads both providers once, hands the theme helper to the
 * ThemedCardView injector, then assigns the callback through the static setter, which other code
 * can also call on its own.
 */
package me.stream.screen.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class KickedStreamNotificationView_MembersInjector implements MembersInjector<KickedStreamNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<NotificationItemViewCallback> callbackProvider;

  public KickedStreamNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<KickedStreamNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new KickedStreamNotificationView_MembersInjector(siteThemeHelperProvider, callbackProvider);
  }

  @Override
  public void injectMembers(KickedStreamNotificationView instance) {
    // The ThemedCardView part gets its theme helper before the view's own callback field is
    // written.
    ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectCallback(instance, callbackProvider.get());
  }

  /**
   * The callback field is written directly and must be visible within this package.
   */
  public static void injectCallback(KickedStreamNotificationView instance,
      NotificationItemViewCallback callback) {
    instance.callback = callback;
  }
}
