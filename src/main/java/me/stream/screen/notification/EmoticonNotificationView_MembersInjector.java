/*
 * Sets the theme helper, Picasso loader and item callback on an EmoticonNotificationView. Each
 * injectMembers call reads all three providers, sends the theme helper through the ThemedCardView
 * injector and then writes picasso and callback directly. The static injectPicasso and
 * injectCallback setters let other code assign a single field without going through the providers.
 */
package me.stream.screen.notification;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class EmoticonNotificationView_MembersInjector implements MembersInjector<EmoticonNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<NotificationItemViewCallback> callbackProvider;

  public EmoticonNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.picassoProvider = picassoProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<EmoticonNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new EmoticonNotificationView_MembersInjector(siteThemeHelperProvider, picassoProvider, callbackProvider);
  }

  @Override
  public void injectMembers(EmoticonNotificationView instance) {
    // The inherited theme field is set first, ahead of the view's own fields.
    ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectCallback(instance, callbackProvider.get());
  }

  /**
   * A plain assignment, so picasso must be visible to this package for it to compile.
   */
  public static void injectPicasso(EmoticonNotificationView instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * The callback value is taken fresh from its provider on each injection.
   */
  public static void injectCallback(EmoticonNotificationView instance,
      NotificationItemViewCallback callback) {
    instance.callback = callback;
  }
}
