/*
 * Binds the FollowManager interface by passing a FollowManagerImpl from its provider through
 * ApplicationModule.followManager and returning what that method gives back. Calls flow from get
 * to provideInstance to proxyFollowManager, and the static create and proxy methods offer the same
 * path without holding a factory. The impl provider is asked on every get, since nothing is cached
 * here.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.data.profile.FollowManager;
import me.stream.data.profile.FollowManagerImpl;

public final class ApplicationModule_FollowManagerFactory implements Factory<FollowManager> {
  private final ApplicationModule module;

  private final Provider<FollowManagerImpl> implProvider;

  public ApplicationModule_FollowManagerFactory(ApplicationModule module,
      Provider<FollowManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public FollowManager get() {
    return provideInstance(module, implProvider);
  }

  public static FollowManager provideInstance(ApplicationModule module,
      Provider<FollowManagerImpl> implProvider) {
    return proxyFollowManager(module, implProvider.get());
  }

  public static ApplicationModule_FollowManagerFactory create(ApplicationModule module,
      Provider<FollowManagerImpl> implProvider) {
    return new ApplicationModule_FollowManagerFactory(module, implProvider);
  }

  public static FollowManager proxyFollowManager(ApplicationModule instance, FollowManagerImpl impl) {
    // Throws a NullPointerException with this message if followManager returns null.
    return Preconditions.checkNotNull(instance.followManager(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
