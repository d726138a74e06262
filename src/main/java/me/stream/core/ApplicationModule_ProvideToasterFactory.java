/*
 * Supplies a Toaster by calling the module's provideToaster, which takes no inputs, so the factory
 * holds only the module. Each get() calls the module again, and the proxy method turns a null
 * result into a NullPointerException.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.util.Toaster;

public final class ApplicationModule_ProvideToasterFactory implements Factory<Toaster> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideToasterFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Toaster get() {
    return provideInstance(module);
  }

  public static Toaster provideInstance(ApplicationModule module) {
    return proxyProvideToaster(module);
  }

  public static ApplicationModule_ProvideToasterFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideToasterFactory(module);
  }

  public static Toaster proxyProvideToaster(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideToaster(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
