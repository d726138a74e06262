/*
 * Dagger Factory that wraps one EndpointManager provider and yields a new
 * SocialNetworkAuthFactoryImpl on each get, resolving the provider at that moment.
 */
package me.stream.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.site.EndpointManager;

public final class SocialNetworkAuthFactoryImpl_Factory implements Factory<SocialNetworkAuthFactoryImpl> {
  private final Provider<EndpointManager> endpointManagerProvider;

  public SocialNetworkAuthFactoryImpl_Factory(Provider<EndpointManager> endpointManagerProvider) {
    this.endpointManagerProvider = endpointManagerProvider;
  }

  @Override
  public SocialNetworkAuthFactoryImpl get() {
    return provideInstance(endpointManagerProvider);
  }

  public static SocialNetworkAuthFactoryImpl provideInstance(
      Provider<EndpointManager> endpointManagerProvider) {
    // The EndpointManager is resolved on every call, so each new SocialNetworkAuthFactoryImpl gets
    // whatever the provider returns at that time.
    return new SocialNetworkAuthFactoryImpl(endpointManagerProvider.get());
  }

  public static SocialNetworkAuthFactoryImpl_Factory create(
      Provider<EndpointManager> endpointManagerProvider) {
    return new SocialNetworkAuthFactoryImpl_Factory(endpointManagerProvider);
  }

  public static SocialNetworkAuthFactoryImpl newSocialNetworkAuthFactoryImpl(
      EndpointManager endpointManager) {
    // Direct construction for callers already holding an EndpointManager.
    return new SocialNetworkAuthFactoryImpl(endpointManager);
  }
}
