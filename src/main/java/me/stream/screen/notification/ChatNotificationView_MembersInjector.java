/*
 * Sets four dependencies on a ChatNotificationView: the theme helper, the Picasso image loader,
 * the item callback and an ErrorReporter. injectMembers reads each provider once per call in a
 * fixed order, hands the theme helper to the ThemedCardView injector, then writes the remaining
 * three fields through the static inject methods. Those static setters also work alone for code
 * that already holds the values.
 */
package me.stream.screen.notification;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.log.ErrorReporter;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCardView_MembersInjector;

public final class ChatNotificationView_MembersInjector implements MembersInjector<ChatNotificationView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<NotificationItemViewCallback> callbackProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public ChatNotificationView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<Picasso> picassoProvider, Provider<NotificationItemViewCallback> callbackProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.picassoProvider = picassoProvider;
    this.callbackProvider = callbackProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  public static MembersInjector<ChatNotificationView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider, Provider<Picasso> picassoProvider,
      Provider<NotificationItemViewCallback> callbackProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new ChatNotificationView_MembersInjector(siteThemeHelperProvider, picassoProvider, callbackProvider, errorReporterProvider);
  }

  @Override
  public void injectMembers(ChatNotificationView instance) {
    // The inherited theme field is filled before the view's own fields, so the ThemedCardView part
    // is ready first.
    ThemedCardView_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectCallback(instance, callbackProvider.get());
    injectErrorReporter(instance, errorReporterProvider.get());
  }

  /**
   * Plain field writes like this one require picasso, callback and errorReporter to be reachable
   * from this package, which ChatNotificationView shares.
   */
  public static void injectPicasso(ChatNotificationView instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectCallback(ChatNotificationView instance,
      NotificationItemViewCallback callback) {
    instance.callback = callback;
  }

  /**
   * The reporter is the only dependency here that the other notification view injectors do not
   * set.
   */
  public static void injectErrorReporter(ChatNotificationView instance,
      ErrorReporter errorReporter) {
    instance.errorReporter = errorReporter;
  }
}
