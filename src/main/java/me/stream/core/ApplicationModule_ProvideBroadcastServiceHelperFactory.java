/*
 * Provides the BroadcastServiceHelper interface by passing a BroadcastServiceHelperImpl from its
 * provider to ApplicationModule.provideBroadcastServiceHelper. Control moves from get to
 * provideInstance, which resolves the impl, and on to proxyProvideBroadcastServiceHelper, which
 * calls the module. No instance is held here, so every get repeats the lookup and the module call.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.broadcast.BroadcastServiceHelper;
import me.stream.broadcast.BroadcastServiceHelperImpl;

public final class ApplicationModule_ProvideBroadcastServiceHelperFactory implements Factory<BroadcastServiceHelper> {
  private final ApplicationModule module;

  private final Provider<BroadcastServiceHelperImpl> implProvider;

  public ApplicationModule_ProvideBroadcastServiceHelperFactory(ApplicationModule module,
      Provider<BroadcastServiceHelperImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public BroadcastServiceHelper get() {
    return provideInstance(module, implProvider);
  }

  public static BroadcastServiceHelper provideInstance(ApplicationModule module,
      Provider<BroadcastServiceHelperImpl> implProvider) {
    return proxyProvideBroadcastServiceHelper(module, implProvider.get());
  }

  public static ApplicationModule_ProvideBroadcastServiceHelperFactory create(ApplicationModule module,
      Provider<BroadcastServiceHelperImpl> implProvider) {
    return new ApplicationModule_ProvideBroadcastServiceHelperFactory(module, implProvider);
  }

  public static BroadcastServiceHelper proxyProvideBroadcastServiceHelper(ApplicationModule instance,
      BroadcastServiceHelperImpl impl) {
    // A null from provideBroadcastServiceHelper becomes a NullPointerException with this message,
    // so callers of get never see null.
    return Preconditions.checkNotNull(instance.provideBroadcastServiceHelper(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
