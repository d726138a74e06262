/*
 * Sets the theme helper, Picasso loader and item callback on a GiftSubscriptionNotificationView.
 * injectMembers reads each of its three providers once per call, routes the theme helper through
 * the ThemedCardView injector, and then writes picasso and callback through the static setters.
 * Code that already holds those objects can call the setters alone and skip the providers.
 */
package me.stream.screen.notification;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class GiftSubscriptionNotificationView_MembersInjector implements MembersInjector<GiftSubscriptionNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<NotificationItemViewCallback> callbackProvider;

  public GiftSubscriptionNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.picassoProvider = picassoProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<GiftSubscriptionNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new GiftSubscriptionNotificationView_MembersInjector(siteThemeHelperProvider, picassoProvider, callbackProvider);
  }

  @Override
  public void injectMembers(GiftSubscriptionNotificationView instance) {
    // The ThemedCardView part gets its theme helper before the view's own picasso and callback
    // fields are written.
    ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectCallback(instance, callbackProvider.get());
  }

  /**
   * A direct assignment, which requires picasso on the view to be visible within this package.
   */
  public static void injectPicasso(GiftSubscriptionNotificationView instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Repeated injection replaces the callback with the provider's newest value.
   */
  public static void injectCallback(GiftSubscriptionNotificationView instance,
      NotificationItemViewCallback callback) {
    instance.callback = callback;
  }
}
