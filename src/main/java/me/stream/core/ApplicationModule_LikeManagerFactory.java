/*
 * Supplies the LikeManager interface from ApplicationModule.likeManager, which receives a
 * LikeManagerImpl obtained from the held provider. get goes through provideInstance, which
 * resolves the impl, to proxyLikeManager, which calls the module. No value is cached, so the
 * provider and the module are consulted on every get.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.data.profile.LikeManager;
import me.stream.data.profile.LikeManagerImpl;

public final class ApplicationModule_LikeManagerFactory implements Factory<LikeManager> {
  private final ApplicationModule module;

  private final Provider<LikeManagerImpl> implProvider;

  public ApplicationModule_LikeManagerFactory(ApplicationModule module,
      Provider<LikeManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public LikeManager get() {
    return provideInstance(module, implProvider);
  }

  public static LikeManager provideInstance(ApplicationModule module,
      Provider<LikeManagerImpl> implProvider) {
    return proxyLikeManager(module, implProvider.get());
  }

  public static ApplicationModule_LikeManagerFactory create(ApplicationModule module,
      Provider<LikeManagerImpl> implProvider) {
    return new ApplicationModule_LikeManagerFactory(module, implProvider);
  }

  public static LikeManager proxyLikeManager(ApplicationModule instance, LikeManagerImpl impl) {
    // A null from likeManager turns into a NullPointerException with this message, which keeps the
    // non-null contract of get.
    return Preconditions.checkNotNull(instance.likeManager(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
