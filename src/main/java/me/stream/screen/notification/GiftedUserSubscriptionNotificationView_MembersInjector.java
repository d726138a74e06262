/*
 * Sets the theme helper, Picasso loader and item callback on a
 * GiftedUserSubscriptionNotificationView. Each injectMembers call asks all three providers once,
 * passes the theme helper to the ThemedCardView injector, and then assigns picasso and callback
 * through the static setters. Because those setters are public and static, other code can fill a
 * single field on a view it already has.
 */
package me.stream.screen.notification;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class GiftedUserSubscriptionNotificationView_MembersInjector implements MembersInjector<GiftedUserSubscriptionNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<NotificationItemViewCallback> callbackProvider;

  public GiftedUserSubscriptionNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.picassoProvider = picassoProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<GiftedUserSubscriptionNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new GiftedUserSubscriptionNotificationView_MembersInjector(siteThemeHelperProvider, picassoProvider, callbackProvider);
  }

  @Override
  public void injectMembers(GiftedUserSubscriptionNotificationView instance) {
    // The inherited theme helper is set ahead of the view's own fields, so the card part is ready
    // first.
    ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectCallback(instance, callbackProvider.get());
  }

  /**
   * The write goes straight to the field, which must be reachable from this package.
   */
  public static void injectPicasso(GiftedUserSubscriptionNotificationView instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Each injection writes the callback the provider hands back at that moment, replacing any
   * earlier one.
   */
  public static void injectCallback(GiftedUserSubscriptionNotificationView instance,
      NotificationItemViewCallback callback) {
    instance.callback = callback;
  }
}
