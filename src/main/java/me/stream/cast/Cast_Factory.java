/*
 * Builds Cast objects from a Context, a UriHelper and an ErrorReporter. The constructor and create
 * only store providers. Each get asks every provider once and constructs a fresh Cast, while
 * newCast takes objects the caller already has.
 */
package me.stream.cast;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.log.ErrorReporter;
import me.stream.util.UriHelper;

public final class Cast_Factory implements Factory<Cast> {
  /**
   * Held unresolved until get. A null provider is not rejected here; it fails with a
   * NullPointerException only when get dereferences it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UriHelper> uriHelperProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public Cast_Factory(
      Provider<Context> contextProvider,
      Provider<UriHelper> uriHelperProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.contextProvider = contextProvider;
    this.uriHelperProvider = uriHelperProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public Cast get() {
    return provideInstance(
        contextProvider,
        uriHelperProvider,
        errorReporterProvider);
  }

  public static Cast provideInstance(
      Provider<Context> contextProvider,
      Provider<UriHelper> uriHelperProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    // Arguments are evaluated left to right, so the context provider is asked first. If one
    // provider throws, the later ones are never called and no Cast is made.
    return new Cast(
        contextProvider.get(),
        uriHelperProvider.get(),
        errorReporterProvider.get());
  }

  public static Cast_Factory create(
      Provider<Context> contextProvider,
      Provider<UriHelper> uriHelperProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new Cast_Factory(
        contextProvider,
        uriHelperProvider,
        errorReporterProvider);
  }

  /**
   * Bypasses the providers and passes the caller's objects straight to the constructor.
   */
  public static Cast newCast(
      Context context,
      UriHelper uriHelper,
      ErrorReporter errorReporter) {
    return new Cast(
        context,
        uriHelper,
        errorReporter);
  }
}
