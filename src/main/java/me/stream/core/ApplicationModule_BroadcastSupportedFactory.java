/*
 * Dagger factory for BroadcastSupported. It needs only the module, and each get() calls
 * broadcastSupported() through the static proxy.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.broadcast.BroadcastSupported;

public final class ApplicationModule_BroadcastSupportedFactory implements Factory<BroadcastSupported> {
  private final ApplicationModule module;

  public ApplicationModule_BroadcastSupportedFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public BroadcastSupported get() {
    return provideInstance(module);
  }

  public static BroadcastSupported provideInstance(ApplicationModule module) {
    return proxyBroadcastSupported(module);
  }

  public static ApplicationModule_BroadcastSupportedFactory create(ApplicationModule module) {
    return new ApplicationModule_BroadcastSupportedFactory(module);
  }

  public static BroadcastSupported proxyBroadcastSupported(ApplicationModule instance) {
    // broadcastSupported() builds a new object on every call, so any sharing has to be handled by
    // the caller of this factory.
    return Preconditions.checkNotNull(
        instance.broadcastSupported(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
