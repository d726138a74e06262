/*
 * Supplies a String from the module's userAgent method, built from a version name taken from
 * versionNameProvider. get() resolves that string through provideInstance, and then proxyUserAgent
 * calls the module and throws a NullPointerException if it returns null.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UserAgentFactory implements Factory<String> {
  private final ApplicationModule module;

  /**
   * Any Provider<String> fits here, and which string it carries is decided by whoever calls create
   * or the constructor.
   */
  private final Provider<String> versionNameProvider;

  public ApplicationModule_UserAgentFactory(
      ApplicationModule module, Provider<String> versionNameProvider) {
    this.module = module;
    this.versionNameProvider = versionNameProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, versionNameProvider);
  }

  public static String provideInstance(
      ApplicationModule module, Provider<String> versionNameProvider) {
    return proxyUserAgent(module, versionNameProvider.get());
  }

  public static ApplicationModule_UserAgentFactory create(
      ApplicationModule module, Provider<String> versionNameProvider) {
    return new ApplicationModule_UserAgentFactory(module, versionNameProvider);
  }

  public static String proxyUserAgent(ApplicationModule instance, String versionName) {
    return Preconditions.checkNotNull(
        instance.userAgent(versionName),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
