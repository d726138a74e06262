/*
 * Builds Notifications objects for Dagger out of three providers: a NotificationList, a MeManager
 * and an ErrorReporter. A factory instance keeps the providers it got from create or the
 * constructor. Each get call asks all three for a value and passes them to the Notifications
 * constructor through provideInstance. newNotifications is the path for callers that already hold
 * the three objects and need no providers.
 */
package me.stream.screen.notification;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.notification.NotificationList;
import me.stream.data.profile.MeManager;
import me.stream.log.ErrorReporter;

public final class Notifications_Factory implements Factory<Notifications> {
  /**
   * Providers are stored unresolved, so nothing is fetched at construction and each get call
   * queries them again.
   */
  private final Provider<NotificationList> notificationListProvider;

  private final Provider<MeManager> meManagerProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public Notifications_Factory(
      Provider<NotificationList> notificationListProvider,
      Provider<MeManager> meManagerProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.notificationListProvider = notificationListProvider;
    this.meManagerProvider = meManagerProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public Notifications get() {
    return provideInstance(
        notificationListProvider, meManagerProvider, errorReporterProvider);
  }

  public static Notifications provideInstance(
      Provider<NotificationList> notificationListProvider,
      Provider<MeManager> meManagerProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    // Java evaluates these arguments left to right, so the list provider is asked first and the
    // error reporter last; if any provider throws, no Notifications is built.
    return new Notifications(
        notificationListProvider.get(),
        meManagerProvider.get(),
        errorReporterProvider.get());
  }

  public static Notifications_Factory create(
      Provider<NotificationList> notificationListProvider,
      Provider<MeManager> meManagerProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new Notifications_Factory(
        notificationListProvider, meManagerProvider, errorReporterProvider);
  }

  /**
   * Skips providers entirely, so the caller owns the choice of which exact instances the new
   * Notifications receives.
   */
  public static Notifications newNotifications(
      NotificationList notificationList,
      MeManager meManager,
      ErrorReporter errorReporter) {
    return new Notifications(notificationList, meManager, errorReporter);
  }
}
