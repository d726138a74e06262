/*
 * Builds NotificationListScreen.Presenter objects from three dependencies: a ShortAnimTimeDelay,
 * the Notifications source and a UrlHandler. get() goes through provideInstance, which reads each
 * provider once per call and passes the three values to the Presenter constructor, so every get()
 * makes a new Presenter. newPresenter takes the values directly for callers that already hold them
 * and skips the providers.
 */
package me.stream.screen.notification;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UrlHandler;

public final class NotificationListScreen_Presenter_Factory implements Factory<NotificationListScreen.Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<Notifications> notificationsProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  public NotificationListScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Notifications> notificationsProvider, Provider<UrlHandler> urlHandlerProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.notificationsProvider = notificationsProvider;
    this.urlHandlerProvider = urlHandlerProvider;
  }

  @Override
  public NotificationListScreen.Presenter get() {
    return provideInstance(shortAnimTimeDelayProvider, notificationsProvider, urlHandlerProvider);
  }

  public static NotificationListScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Notifications> notificationsProvider, Provider<UrlHandler> urlHandlerProvider) {
    // The providers are read in constructor argument order, delay first, then notifications, then
    // the URL handler, and only when a Presenter is actually requested.
    return new NotificationListScreen.Presenter(shortAnimTimeDelayProvider.get(), notificationsProvider.get(), urlHandlerProvider.get());
  }

  public static NotificationListScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Notifications> notificationsProvider, Provider<UrlHandler> urlHandlerProvider) {
    return new NotificationListScreen_Presenter_Factory(shortAnimTimeDelayProvider, notificationsProvider, urlHandlerProvider);
  }

  /**
   * This path uses no providers at all, so it builds a Presenter from whatever objects the caller
   * passes in.
   */
  public static NotificationListScreen.Presenter newPresenter(
      ShortAnimTimeDelay shortAnimTimeDelay, Notifications notifications, UrlHandler urlHandler) {
    return new NotificationListScreen.Presenter(shortAnimTimeDelay, notifications, urlHandler);
  }
}
