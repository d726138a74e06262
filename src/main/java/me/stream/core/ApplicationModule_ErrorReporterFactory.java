/*
 * Hands out the ErrorReporter that ApplicationModule.errorReporter returns, with get delegating
 * through provideInstance to proxyErrorReporter; no value is kept between calls.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.log.ErrorReporter;

public final class ApplicationModule_ErrorReporterFactory implements Factory<ErrorReporter> {
  private final ApplicationModule module;

  public ApplicationModule_ErrorReporterFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ErrorReporter get() {
    return provideInstance(module);
  }

  public static ErrorReporter provideInstance(ApplicationModule module) {
    return proxyErrorReporter(module);
  }

  public static ApplicationModule_ErrorReporterFactory create(ApplicationModule module) {
    return new ApplicationModule_ErrorReporterFactory(module);
  }

  public static ErrorReporter proxyErrorReporter(ApplicationModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException with the given message when
    // errorReporter returns null, so get never yields null.
    return Preconditions.checkNotNull(instance.errorReporter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
