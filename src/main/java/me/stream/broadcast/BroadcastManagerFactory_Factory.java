/*
 * Dagger Factory that assembles a BroadcastManagerFactory from nine providers: the application
 * Context, the screen-intent holder, the error reporter, the log API request, the broadcast key
 * API request, broadcast settings, the Connection, a GATracker and Analytics. The constructor and
 * create only keep the providers. Resolution happens in provideInstance, which each get call runs
 * afresh, so every get yields a new BroadcastManagerFactory. newBroadcastManagerFactory skips the
 * providers and takes the nine values directly.
 */
package me.stream.broadcast;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.api.log.LogApiRequest;
import me.stream.log.ErrorReporter;
import me.stream.model.Connection;
import me.stream.model.broadcast.BroadcastSettings;
import me.stream.util.Analytics;
import me.stream.util.GATracker;

public final class BroadcastManagerFactory_Factory implements Factory<BroadcastManagerFactory> {
  /**
   * Its value becomes the first constructor argument; the field name points to the application
   * Context, but the Context type alone does not enforce that.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<BroadcastDeviceScreenIntentHolder> broadcastDeviceScreenIntentHolderProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<LogApiRequest> logApiRequestProvider;

  private final Provider<BroadcastKeyApiRequest> broadcastKeyApiRequestProvider;

  private final Provider<BroadcastSettings> broadcastSettingsProvider;

  private final Provider<Connection> connectionProvider;

  /**
   * This GATracker and the Analytics in the next field are passed as the last two constructor
   * arguments, in that order.
   */
  private final Provider<GATracker> trackerProvider;

  private final Provider<Analytics> analyticsProvider;

  public BroadcastManagerFactory_Factory(Provider<Context> applicationContextProvider,
      Provider<BroadcastDeviceScreenIntentHolder> broadcastDeviceScreenIntentHolderProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<LogApiRequest> logApiRequestProvider,
      Provider<BroadcastKeyApiRequest> broadcastKeyApiRequestProvider,
      Provider<BroadcastSettings> broadcastSettingsProvider,
      Provider<Connection> connectionProvider, Provider<GATracker> trackerProvider,
      Provider<Analytics> analyticsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    // Holds the BroadcastDeviceScreenIntentHolder interface type, not the Impl, so the
    // implementation comes from whichever provider is passed in.
    this.broadcastDeviceScreenIntentHolderProvider = broadcastDeviceScreenIntentHolderProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.logApiRequestProvider = logApiRequestProvider;
    this.broadcastKeyApiRequestProvider = broadcastKeyApiRequestProvider;
    this.broadcastSettingsProvider = broadcastSettingsProvider;
    this.connectionProvider = connectionProvider;
    this.trackerProvider = trackerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BroadcastManagerFactory get() {
    // Every call resolves all nine providers again, so a provider that creates objects per call
    // gives each BroadcastManagerFactory its own copies.
    return provideInstance(applicationContextProvider, broadcastDeviceScreenIntentHolderProvider, errorReporterProvider, logApiRequestProvider, broadcastKeyApiRequestProvider, broadcastSettingsProvider, connectionProvider, trackerProvider, analyticsProvider);
  }

  public static BroadcastManagerFactory provideInstance(
      Provider<Context> applicationContextProvider,
      Provider<BroadcastDeviceScreenIntentHolder> broadcastDeviceScreenIntentHolderProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<LogApiRequest> logApiRequestProvider,
      Provider<BroadcastKeyApiRequest> broadcastKeyApiRequestProvider,
      Provider<BroadcastSettings> broadcastSettingsProvider,
      Provider<Connection> connectionProvider, Provider<GATracker> trackerProvider,
      Provider<Analytics> analyticsProvider) {
    // Providers are resolved left to right in the constructor's parameter order, Context first and
    // Analytics last. A provider that throws stops the rest from being resolved, and no
    // BroadcastManagerFactory is built.
    return new BroadcastManagerFactory(applicationContextProvider.get(), broadcastDeviceScreenIntentHolderProvider.get(), errorReporterProvider.get(), logApiRequestProvider.get(), broadcastKeyApiRequestProvider.get(), broadcastSettingsProvider.get(), connectionProvider.get(), trackerProvider.get(), analyticsProvider.get());
  }

  public static BroadcastManagerFactory_Factory create(Provider<Context> applicationContextProvider,
      Provider<BroadcastDeviceScreenIntentHolder> broadcastDeviceScreenIntentHolderProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<LogApiRequest> logApiRequestProvider,
      Provider<BroadcastKeyApiRequest> broadcastKeyApiRequestProvider,
      Provider<BroadcastSettings> broadcastSettingsProvider,
      Provider<Connection> connectionProvider, Provider<GATracker> trackerProvider,
      Provider<Analytics> analyticsProvider) {
    return new BroadcastManagerFactory_Factory(applicationContextProvider, broadcastDeviceScreenIntentHolderProvider, errorReporterProvider, logApiRequestProvider, broadcastKeyApiRequestProvider, broadcastSettingsProvider, connectionProvider, trackerProvider, analyticsProvider);
  }

  public static BroadcastManagerFactory newBroadcastManagerFactory(Context applicationContext,
      BroadcastDeviceScreenIntentHolder broadcastDeviceScreenIntentHolder,
      ErrorReporter errorReporter, LogApiRequest logApiRequest,
      BroadcastKeyApiRequest broadcastKeyApiRequest, BroadcastSettings broadcastSettings,
      Connection connection, GATracker tracker, Analytics analytics) {
    // Passes the ready values straight to the constructor in the same order as provideInstance,
    // with no null checks.
    return new BroadcastManagerFactory(applicationContext, broadcastDeviceScreenIntentHolder, errorReporter, logApiRequest, broadcastKeyApiRequest, broadcastSettings, connection, tracker, analytics);
  }
}
