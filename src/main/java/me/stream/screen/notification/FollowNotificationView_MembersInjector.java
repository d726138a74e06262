/*
 * Sets the theme helper, Picasso loader and item callback on a FollowNotificationView once it has
 * been created. injectMembers reads each provider once per call, delegates the theme helper to the
 * ThemedCardView injector, then assigns picasso and callback through the static setters below.
 * Those setters also serve callers that already hold the objects.
 */
package me.stream.screen.notification;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class FollowNotificationView_MembersInjector implements MembersInjector<FollowNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<NotificationItemViewCallback> callbackProvider;

  public FollowNotificationView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Picasso> picassoProvider, Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.picassoProvider = picassoProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<FollowNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new FollowNotificationView_MembersInjector(siteThemeHelperProvider, picassoProvider, callbackProvider);
  }

  @Override
  public void injectMembers(FollowNotificationView instance) {
    // The ThemedCardView field is written before picasso and callback.
    ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectCallback(instance, callbackProvider.get());
  }

  /**
   * The field write needs picasso on FollowNotificationView to be reachable from this package.
   */
  public static void injectPicasso(FollowNotificationView instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Every call overwrites whatever callback the view held before.
   */
  public static void injectCallback(FollowNotificationView instance,
      NotificationItemViewCallback callback) {
    instance.callback = callback;
  }
}
