/*
 * Hands out the List of Integer that ApplicationModule.provideBitrateList returns, going through
 * get, provideInstance and proxyProvideBitrateList, and keeps no list in this factory.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ApplicationModule_ProvideBitrateListFactory implements Factory<List<Integer>> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBitrateListFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public List<Integer> get() {
    return provideInstance(module);
  }

  public static List<Integer> provideInstance(ApplicationModule module) {
    return proxyProvideBitrateList(module);
  }

  public static ApplicationModule_ProvideBitrateListFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideBitrateListFactory(module);
  }

  public static List<Integer> proxyProvideBitrateList(ApplicationModule instance) {
    // A null list throws a NullPointerException with this message; otherwise the module's list is
    // what get returns.
    return Preconditions.checkNotNull(instance.provideBitrateList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
