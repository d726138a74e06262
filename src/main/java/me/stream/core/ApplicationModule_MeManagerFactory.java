/*
 * Provides the MeManager interface by routing a MeManagerImpl from its provider through
 * ApplicationModule.meManager. The path runs from get to provideInstance, which resolves the impl,
 * and on to proxyMeManager, which calls the module and rejects null. Both the impl lookup and the
 * module call happen afresh on every get.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.data.profile.MeManager;
import me.stream.data.profile.MeManagerImpl;

public final class ApplicationModule_MeManagerFactory implements Factory<MeManager> {
  private final ApplicationModule module;

  private final Provider<MeManagerImpl> implProvider;

  public ApplicationModule_MeManagerFactory(ApplicationModule module,
      Provider<MeManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public MeManager get() {
    return provideInstance(module, implProvider);
  }

  public static MeManager provideInstance(ApplicationModule module,
      Provider<MeManagerImpl> implProvider) {
    return proxyMeManager(module, implProvider.get());
  }

  public static ApplicationModule_MeManagerFactory create(ApplicationModule module,
      Provider<MeManagerImpl> implProvider) {
    return new ApplicationModule_MeManagerFactory(module, implProvider);
  }

  public static MeManager proxyMeManager(ApplicationModule instance, MeManagerImpl impl) {
    // A null from meManager ends in a NullPointerException with this message rather than a null
    // MeManager.
    return Preconditions.checkNotNull(instance.meManager(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
