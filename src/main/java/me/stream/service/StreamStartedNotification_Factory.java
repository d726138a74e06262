/*
 * Creates StreamStartedNotification objects from six dependencies: MeManager, FollowManager,
 * BitmapHelper, SMNotificationManager, an Android Context and the ErrorReporter. The constructor
 * only stores providers. Each get() call resolves all six through provideInstance and passes them
 * to the StreamStartedNotification constructor in a fixed order. create mirrors the constructor,
 * and newStreamStartedNotification accepts ready values for callers that already hold them.
 */
package me.stream.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.FollowManager;
import me.stream.data.profile.MeManager;
import me.stream.log.ErrorReporter;
import me.stream.manager.SMNotificationManager;
import me.stream.model.BitmapHelper;

public final class StreamStartedNotification_Factory implements Factory<StreamStartedNotification> {
  private final Provider<MeManager> meManagerProvider;

  private final Provider<FollowManager> followManagerProvider;

  private final Provider<BitmapHelper> bitmapHelperProvider;

  private final Provider<SMNotificationManager> smNotificationManagerProvider;

  /**
   * What kind of Context arrives here is decided by the binding, not by this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public StreamStartedNotification_Factory(Provider<MeManager> meManagerProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<BitmapHelper> bitmapHelperProvider,
      Provider<SMNotificationManager> smNotificationManagerProvider,
      Provider<Context> contextProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.meManagerProvider = meManagerProvider;
    this.followManagerProvider = followManagerProvider;
    this.bitmapHelperProvider = bitmapHelperProvider;
    this.smNotificationManagerProvider = smNotificationManagerProvider;
    this.contextProvider = contextProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public StreamStartedNotification get() {
    return provideInstance(meManagerProvider, followManagerProvider, bitmapHelperProvider, smNotificationManagerProvider, contextProvider, errorReporterProvider);
  }

  public static StreamStartedNotification provideInstance(
      Provider<MeManager> meManagerProvider, Provider<FollowManager> followManagerProvider,
      Provider<BitmapHelper> bitmapHelperProvider,
      Provider<SMNotificationManager> smNotificationManagerProvider,
      Provider<Context> contextProvider, Provider<ErrorReporter> errorReporterProvider) {
    // The providers are read left to right, so their get() calls run in this order. The argument
    // order must match the StreamStartedNotification constructor's parameter list. A new object is
    // built on every call, with no caching.
    return new StreamStartedNotification(meManagerProvider.get(), followManagerProvider.get(), bitmapHelperProvider.get(), smNotificationManagerProvider.get(), contextProvider.get(), errorReporterProvider.get());
  }

  public static StreamStartedNotification_Factory create(Provider<MeManager> meManagerProvider,
      Provider<FollowManager> followManagerProvider,
      Provider<BitmapHelper> bitmapHelperProvider,
      Provider<SMNotificationManager> smNotificationManagerProvider,
      Provider<Context> contextProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new StreamStartedNotification_Factory(meManagerProvider, followManagerProvider, bitmapHelperProvider, smNotificationManagerProvider, contextProvider, errorReporterProvider);
  }

  /**
   * Takes the dependencies directly and skips the providers. It makes the same constructor call as
   * provideInstance.
   */
  public static StreamStartedNotification newStreamStartedNotification(MeManager meManager,
      FollowManager followManager, BitmapHelper bitmapHelper,
      SMNotificationManager smNotificationManager, Context context,
      ErrorReporter errorReporter) {
    return new StreamStartedNotification(meManager, followManager, bitmapHelper, smNotificationManager, context, errorReporter);
  }
}
