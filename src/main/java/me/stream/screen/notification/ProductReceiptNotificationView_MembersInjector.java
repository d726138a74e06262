/*
 * Sets the dependencies of a ProductReceiptNotificationView that has already been created, as
 * Dagger's MembersInjector requires. The injector keeps a SiteThemeHelper provider and a
 * NotificationItemViewCallback provider. On each injectMembers call it asks each provider once,
 * injects the theme helper by way of ThemedCardView_MembersInjector, and then stores the callback
 * with injectCallback.
 */
package me.stream.screen.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class ProductReceiptNotificationView_MembersInjector
    implements MembersInjector<ProductReceiptNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;
  private final Provider<NotificationItemViewCallback> callbackProvider;

  public ProductReceiptNotificationView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<ProductReceiptNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<NotificationItemViewCallback> callbackProvider) {
    return new ProductReceiptNotificationView_MembersInjector(
        siteThemeHelperProvider, callbackProvider);
  }

  @Override
  public void injectMembers(ProductReceiptNotificationView instance) {
    ThemedCardView_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
    // Comes after the theme helper, so a throw there leaves the callback field untouched.
    injectCallback(instance, callbackProvider.get());
  }

  public static void injectCallback(
      ProductReceiptNotificationView instance, NotificationItemViewCallback callback) {
    // Writes the field directly, which only compiles while callback is accessible inside this
    // package.
    instance.callback = callback;
  }
}
