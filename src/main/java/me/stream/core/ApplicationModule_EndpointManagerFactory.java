/*
 * Supplies an EndpointManager by asking ApplicationModule.endpointManager for one, feeding it a
 * SharedPreferences pulled from the held provider. Control runs from get to provideInstance to
 * proxyEndpointManager, and the static methods let callers reach the same path without a factory
 * instance. Nothing is cached, so each get repeats the provider lookup and the module call.
 */
package me.stream.core;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.data.site.EndpointManager;

public final class ApplicationModule_EndpointManagerFactory implements Factory<EndpointManager> {
  private final ApplicationModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ApplicationModule_EndpointManagerFactory(ApplicationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public EndpointManager get() {
    return provideInstance(module, sharedPreferencesProvider);
  }

  public static EndpointManager provideInstance(ApplicationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return proxyEndpointManager(module, sharedPreferencesProvider.get());
  }

  public static ApplicationModule_EndpointManagerFactory create(ApplicationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ApplicationModule_EndpointManagerFactory(module, sharedPreferencesProvider);
  }

  public static EndpointManager proxyEndpointManager(ApplicationModule instance,
      SharedPreferences sharedPreferences) {
    // A null from the module method throws a NullPointerException carrying this message instead of
    // flowing into callers.
    return Preconditions.checkNotNull(instance.endpointManager(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
