/*
 * Fills three fields of a SubscribedToYouNotificationView that already exists, under Dagger's
 * MembersInjector contract. Besides the theme helper and item callback that its sibling injectors
 * handle, it also injects a Picasso image loader. Each injectMembers call reads each provider once
 * and sets the values in a fixed order: the SiteThemeHelper through
 * ThemedCardView_MembersInjector, then Picasso, then the NotificationItemViewCallback.
 */
package me.stream.screen.notification;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class SubscribedToYouNotificationView_MembersInjector
    implements MembersInjector<SubscribedToYouNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;
  /**
   * Extra provider not held by the other notification view injectors here; it feeds the picasso
   * field.
   */
  private final Provider<Picasso> picassoProvider;
  private final Provider<NotificationItemViewCallback> callbackProvider;

  public SubscribedToYouNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Picasso> picassoProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.picassoProvider = picassoProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<SubscribedToYouNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Picasso> picassoProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new SubscribedToYouNotificationView_MembersInjector(
        siteThemeHelperProvider, picassoProvider, callbackProvider);
  }

  @Override
  public void injectMembers(SubscribedToYouNotificationView instance) {
    ThemedCardView_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // Second of three steps, so a throw from the theme helper step leaves both picasso and
    // callback unset.
    injectPicasso(instance, picassoProvider.get());
    // Last step, so it is skipped if either earlier provider or assignment throws.
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectPicasso(
      SubscribedToYouNotificationView instance, Picasso picasso) {
    // Assigned directly, so picasso must be reachable from this package.
    instance.picasso = picasso;
  }

  public static void injectCallback(
      SubscribedToYouNotificationView instance, NotificationItemViewCallback callback) {
    // Same direct write as picasso, with the same package visibility requirement on callback.
    instance.callback = callback;
  }
}
