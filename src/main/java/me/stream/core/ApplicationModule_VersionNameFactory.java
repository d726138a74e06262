/*
 * Supplies a String from the module's versionName, which takes an ErrorReporter fetched from
 * errorReporterProvider. The call path runs from get() to provideInstance to proxyVersionName, and
 * the proxy throws a NullPointerException with a fixed message if the module returns null.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.log.ErrorReporter;

public final class ApplicationModule_VersionNameFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<ErrorReporter> errorReporterProvider;

  public ApplicationModule_VersionNameFactory(
      ApplicationModule module, Provider<ErrorReporter> errorReporterProvider) {
    this.module = module;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, errorReporterProvider);
  }

  /**
   * The ErrorReporter is resolved before the module runs, so a failure in that provider surfaces
   * here and not inside versionName.
   */
  public static String provideInstance(
      ApplicationModule module, Provider<ErrorReporter> errorReporterProvider) {
    return proxyVersionName(module, errorReporterProvider.get());
  }

  public static ApplicationModule_VersionNameFactory create(
      ApplicationModule module, Provider<ErrorReporter> errorReporterProvider) {
    return new ApplicationModule_VersionNameFactory(module, errorReporterProvider);
  }

  public static String proxyVersionName(
      ApplicationModule instance, ErrorReporter errorReporter) {
    return Preconditions.checkNotNull(
        instance.versionName(errorReporter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
