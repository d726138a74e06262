/*
 * Sets the theme helper, Picasso loader and item callback on a DonationNotificationView.
 * injectMembers reads each of the three providers once per call and first sends the theme helper
 * through the ThemedCardView injector. It then writes picasso and callback with the static
 * setters, which can also be called alone when the values are already at hand.
 */
package me.stream.screen.notification;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class DonationNotificationView_MembersInjector implements MembersInjector<DonationNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<NotificationItemViewCallback> callbackProvider;

  public DonationNotificationView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Picasso> picassoProvider, Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.picassoProvider = picassoProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<DonationNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new DonationNotificationView_MembersInjector(siteThemeHelperProvider, picassoProvider, callbackProvider);
  }

  @Override
  public void injectMembers(DonationNotificationView instance) {
    // The ThemedCardView part is filled before the view's own picasso and callback fields.
    ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectCallback(instance, callbackProvider.get());
  }

  /**
   * The field is written directly, so DonationNotificationView must leave picasso reachable from
   * this package.
   */
  public static void injectPicasso(DonationNotificationView instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Every injectMembers call assigns the callback the provider returns at that moment.
   */
  public static void injectCallback(DonationNotificationView instance,
      NotificationItemViewCallback callback) {
    instance.callback = callback;
  }
}
