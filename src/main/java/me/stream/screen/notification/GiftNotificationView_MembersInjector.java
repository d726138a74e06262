/*
 * Sets the theme helper, Picasso loader and item callback on a GiftNotificationView. Each
 * injectMembers call reads the three providers in turn, gives the theme helper to the
 * ThemedCardView injector, and then writes picasso and callback directly. The static setters can
 * assign one field alone when the value is already known.
 */
package me.stream.screen.notification;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class GiftNotificationView_MembersInjector implements MembersInjector<GiftNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<NotificationItemViewCallback> callbackProvider;

  public GiftNotificationView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Picasso> picassoProvider, Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.picassoProvider = picassoProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<GiftNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new GiftNotificationView_MembersInjector(siteThemeHelperProvider, picassoProvider, callbackProvider);
  }

  @Override
  public void injectMembers(GiftNotificationView instance) {
    // The inherited card theme field is filled before the view's own fields.
    ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectCallback(instance, callbackProvider.get());
  }

  /**
   * The field is assigned directly, so GiftNotificationView has to keep picasso reachable from
   * this package.
   */
  public static void injectPicasso(GiftNotificationView instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * The callback is whatever its provider returned for this injection.
   */
  public static void injectCallback(GiftNotificationView instance,
      NotificationItemViewCallback callback) {
    instance.callback = callback;
  }
}
