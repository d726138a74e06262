/*
 * Dagger factory that builds a UrlHandler from an EndpointManager. It keeps the provider rather
 * than its value, and each get call asks the provider again and constructs a new UrlHandler, so
 * whether handlers share one manager depends on the provider's scope. create makes a new factory
 * on each call, and newUrlHandler takes a ready manager and bypasses the provider.
 */
package me.stream.util;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.site.EndpointManager;

public final class UrlHandler_Factory implements Factory<UrlHandler> {
  private final Provider<EndpointManager> endpointManagerProvider;

  public UrlHandler_Factory(Provider<EndpointManager> endpointManagerProvider) {
    this.endpointManagerProvider = endpointManagerProvider;
  }

  @Override
  public UrlHandler get() {
    return provideInstance(endpointManagerProvider);
  }

  public static UrlHandler provideInstance(Provider<EndpointManager> endpointManagerProvider) {
    return new UrlHandler(endpointManagerProvider.get());
  }

  public static UrlHandler_Factory create(Provider<EndpointManager> endpointManagerProvider) {
    return new UrlHandler_Factory(endpointManagerProvider);
  }

  public static UrlHandler newUrlHandler(EndpointManager endpointManager) {
    return new UrlHandler(endpointManager);
  }
}
