/*
 * Injects FcmService's two fields, mErrorReporter and mStreamStartedNotification, each taken from
 * its provider when injectMembers runs. The static methods each write one field and can also be
 * called separately.
 */
package me.stream.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.log.ErrorReporter;

public final class FcmService_MembersInjector implements MembersInjector<FcmService> {
  private final Provider<ErrorReporter> mErrorReporterProvider;

  private final Provider<StreamStartedNotification> mStreamStartedNotificationProvider;

  public FcmService_MembersInjector(Provider<ErrorReporter> mErrorReporterProvider,
      Provider<StreamStartedNotification> mStreamStartedNotificationProvider) {
    this.mErrorReporterProvider = mErrorReporterProvider;
    this.mStreamStartedNotificationProvider = mStreamStartedNotificationProvider;
  }

  public static MembersInjector<FcmService> create(
      Provider<ErrorReporter> mErrorReporterProvider,
      Provider<StreamStartedNotification> mStreamStartedNotificationProvider) {
    return new FcmService_MembersInjector(mErrorReporterProvider, mStreamStartedNotificationProvider);
  }

  @Override
  public void injectMembers(FcmService instance) {
    // The error reporter is set before the notification helper. If a provider throws on get(), the
    // field after it is left null.
    injectMErrorReporter(instance, mErrorReporterProvider.get());
    injectMStreamStartedNotification(instance, mStreamStartedNotificationProvider.get());
  }

  /**
   * This writes the field directly, so FcmService's field has to stay non-private and in this
   * package.
   */
  public static void injectMErrorReporter(FcmService instance, ErrorReporter mErrorReporter) {
    instance.mErrorReporter = mErrorReporter;
  }

  public static void injectMStreamStartedNotification(FcmService instance,
      StreamStartedNotification mStreamStartedNotification) {
    instance.mStreamStartedNotification = mStreamStartedNotification;
  }
}
