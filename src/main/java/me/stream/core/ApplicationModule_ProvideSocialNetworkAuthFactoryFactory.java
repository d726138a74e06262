/*
 * Binds SocialNetworkAuthFactory to the object that the module's provideSocialNetworkAuthFactory
 * builds from a SocialNetworkAuthFactoryImpl. Callers can build the Factory object with the static
 * create, or call provideInstance or the proxy method directly with a provider or a ready
 * implementation. Each of these paths ends in the proxy, which throws a NullPointerException with
 * a fixed message if the module returns null.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.auth.SocialNetworkAuthFactory;
import me.stream.auth.SocialNetworkAuthFactoryImpl;

public final class ApplicationModule_ProvideSocialNetworkAuthFactoryFactory
    implements Factory<SocialNetworkAuthFactory> {
  private final ApplicationModule module;

  /**
   * Source of the implementation, whose get() runs once for each call to this factory's get().
   */
  private final Provider<SocialNetworkAuthFactoryImpl> implProvider;

  public ApplicationModule_ProvideSocialNetworkAuthFactoryFactory(
      ApplicationModule module, Provider<SocialNetworkAuthFactoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SocialNetworkAuthFactory get() {
    return provideInstance(module, implProvider);
  }

  public static SocialNetworkAuthFactory provideInstance(
      ApplicationModule module, Provider<SocialNetworkAuthFactoryImpl> implProvider) {
    return proxyProvideSocialNetworkAuthFactory(module, implProvider.get());
  }

  public static ApplicationModule_ProvideSocialNetworkAuthFactoryFactory create(
      ApplicationModule module, Provider<SocialNetworkAuthFactoryImpl> implProvider) {
    return new ApplicationModule_ProvideSocialNetworkAuthFactoryFactory(module, implProvider);
  }

  public static SocialNetworkAuthFactory proxyProvideSocialNetworkAuthFactory(
      ApplicationModule instance, SocialNetworkAuthFactoryImpl impl) {
    return Preconditions.checkNotNull(
        instance.provideSocialNetworkAuthFactory(impl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
