/*
 * Supplies the NotificationItemViewCallback that the notification card views receive. Each get()
 * takes a Presenter from the provider and passes it to the module's notificationItemViewCallback,
 * and the result is checked so that null never comes back. The static proxy method lets callers
 * that already hold a module and a presenter reach the same checked call.
 */
package me.stream.screen.notification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationListScreen_Module_NotificationItemViewCallbackFactory implements Factory<NotificationItemViewCallback> {
  private final NotificationListScreen.Module module;

  private final Provider<NotificationListScreen.Presenter> presenterProvider;

  public NotificationListScreen_Module_NotificationItemViewCallbackFactory(
      NotificationListScreen.Module module,
      Provider<NotificationListScreen.Presenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public NotificationItemViewCallback get() {
    return provideInstance(module, presenterProvider);
  }

  public static NotificationItemViewCallback provideInstance(NotificationListScreen.Module module,
      Provider<NotificationListScreen.Presenter> presenterProvider) {
    // The presenter is fetched once per get(), so the callback is built around the presenter the
    // provider returns at that moment.
    return proxyNotificationItemViewCallback(module, presenterProvider.get());
  }

  public static NotificationListScreen_Module_NotificationItemViewCallbackFactory create(
      NotificationListScreen.Module module,
      Provider<NotificationListScreen.Presenter> presenterProvider) {
    return new NotificationListScreen_Module_NotificationItemViewCallbackFactory(module, presenterProvider);
  }

  public static NotificationItemViewCallback proxyNotificationItemViewCallback(
      NotificationListScreen.Module instance, NotificationListScreen.Presenter presenter) {
    // If the module method returns null, Preconditions.checkNotNull throws NullPointerException
    // with this message instead of handing null to the views.
    return Preconditions.checkNotNull(instance.notificationItemViewCallback(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
