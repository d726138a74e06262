/*
 * Builds an OAuthHelper through ApplicationModule.oauthHelper, giving it the EndpointManager
 * resolved from the held provider. get passes control to provideInstance, which resolves the
 * EndpointManager, and then to proxyOauthHelper, which calls the module. No result is kept, so
 * every get resolves the EndpointManager again before asking the module.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.data.site.EndpointManager;
import me.stream.data.site.OAuthHelper;

public final class ApplicationModule_OauthHelperFactory implements Factory<OAuthHelper> {
  private final ApplicationModule module;

  /**
   * The only input to oauthHelper; it is looked up on each get rather than at construction.
   */
  private final Provider<EndpointManager> endpointManagerProvider;

  public ApplicationModule_OauthHelperFactory(ApplicationModule module,
      Provider<EndpointManager> endpointManagerProvider) {
    this.module = module;
    this.endpointManagerProvider = endpointManagerProvider;
  }

  @Override
  public OAuthHelper get() {
    return provideInstance(module, endpointManagerProvider);
  }

  public static OAuthHelper provideInstance(ApplicationModule module,
      Provider<EndpointManager> endpointManagerProvider) {
    return proxyOauthHelper(module, endpointManagerProvider.get());
  }

  public static ApplicationModule_OauthHelperFactory create(ApplicationModule module,
      Provider<EndpointManager> endpointManagerProvider) {
    return new ApplicationModule_OauthHelperFactory(module, endpointManagerProvider);
  }

  public static OAuthHelper proxyOauthHelper(ApplicationModule instance,
      EndpointManager endpointManager) {
    return Preconditions.checkNotNull(instance.oauthHelper(endpointManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
