/*
 * Builds MultiStreamModalPresenter instances from a callback, an ErrorReporter and a
 * StreamMonitor. get() delegates to the static provideInstance, which resolves the three providers
 * and calls the constructor. create() wraps the providers into a factory, and
 * newMultiStreamModalPresenter builds a presenter directly from values that are already resolved.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.search.StreamMonitor;
import me.stream.log.ErrorReporter;

public final class MultiStreamModalPresenter_Factory implements Factory<MultiStreamModalPresenter> {
  private final Provider<MultiStreamModalPresenter.Callback> callbackProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<StreamMonitor> streamMonitorProvider;

  public MultiStreamModalPresenter_Factory(
      Provider<MultiStreamModalPresenter.Callback> callbackProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<StreamMonitor> streamMonitorProvider) {
    this.callbackProvider = callbackProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.streamMonitorProvider = streamMonitorProvider;
  }

  @Override
  public MultiStreamModalPresenter get() {
    // Nothing is cached here. Each get() yields a new presenter and pulls fresh values from all
    // three providers, so sharing one presenter needs a scoped binding around this factory.
    return provideInstance(callbackProvider, errorReporterProvider, streamMonitorProvider);
  }

  public static MultiStreamModalPresenter provideInstance(
      Provider<MultiStreamModalPresenter.Callback> callbackProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<StreamMonitor> streamMonitorProvider) {
    // Providers are resolved left to right, in the constructor's argument order. If one throws,
    // the later ones are never asked.
    return new MultiStreamModalPresenter(callbackProvider.get(), errorReporterProvider.get(), streamMonitorProvider.get());
  }

  public static MultiStreamModalPresenter_Factory create(
      Provider<MultiStreamModalPresenter.Callback> callbackProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<StreamMonitor> streamMonitorProvider) {
    return new MultiStreamModalPresenter_Factory(callbackProvider, errorReporterProvider, streamMonitorProvider);
  }

  public static MultiStreamModalPresenter newMultiStreamModalPresenter(
      MultiStreamModalPresenter.Callback callback, ErrorReporter errorReporter,
      StreamMonitor streamMonitor) {
    return new MultiStreamModalPresenter(callback, errorReporter, streamMonitor);
  }
}
