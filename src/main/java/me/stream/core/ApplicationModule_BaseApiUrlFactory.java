/*
 * Dagger factory for the "baseApiUrl" string. get() fetches an EndpointManager from its provider
 * and passes it to ApplicationModule.baseApiUrl.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.data.site.EndpointManager;

public final class ApplicationModule_BaseApiUrlFactory implements Factory<String> {
  private final ApplicationModule module;
  private final Provider<EndpointManager> endpointManagerProvider;

  public ApplicationModule_BaseApiUrlFactory(
      ApplicationModule module, Provider<EndpointManager> endpointManagerProvider) {
    this.module = module;
    this.endpointManagerProvider = endpointManagerProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, endpointManagerProvider);
  }

  public static String provideInstance(
      ApplicationModule module, Provider<EndpointManager> endpointManagerProvider) {
    // The EndpointManager is fetched on every call, so each URL reflects its current state.
    return proxyBaseApiUrl(module, endpointManagerProvider.get());
  }

  public static ApplicationModule_BaseApiUrlFactory create(
      ApplicationModule module, Provider<EndpointManager> endpointManagerProvider) {
    return new ApplicationModule_BaseApiUrlFactory(module, endpointManagerProvider);
  }

  public static String proxyBaseApiUrl(ApplicationModule instance, EndpointManager endpointManager) {
    // If baseApiUrl returns null, checkNotNull throws a NullPointerException with this message
    // instead of letting null reach the caller.
    return Preconditions.checkNotNull(
        instance.baseApiUrl(endpointManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
