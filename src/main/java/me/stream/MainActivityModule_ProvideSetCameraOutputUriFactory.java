/*
 * Dagger factory that exposes the main activity as SetCameraOutputUri.
 * MainActivityModule.provideSetCameraOutputUri returns the activity the module was built with, so
 * every get() yields that same object.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvideSetCameraOutputUriFactory implements Factory<SetCameraOutputUri> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideSetCameraOutputUriFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public SetCameraOutputUri get() {
    return provideInstance(module);
  }

  public static SetCameraOutputUri provideInstance(MainActivityModule module) {
    return proxyProvideSetCameraOutputUri(module);
  }

  public static MainActivityModule_ProvideSetCameraOutputUriFactory create(
      MainActivityModule module) {
    return new MainActivityModule_ProvideSetCameraOutputUriFactory(module);
  }

  public static SetCameraOutputUri proxyProvideSetCameraOutputUri(
      MainActivityModule instance) {
    // This null check on the non-@Nullable contract fails only if the module holds a null
    // activity.
    return Preconditions.checkNotNull(instance.provideSetCameraOutputUri(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
