/*
 * Dagger factory that exposes the main activity as UpdateSystemUiFlagHelper.
 * MainActivityModule.provideUpdateSystemUiFlagHelper returns the stored MainActivity, so injecting
 * this type gives the activity itself. get() goes through provideInstance and the static proxy
 * without caching, yet returns the same object each time.
 */
package me.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.util.UpdateSystemUiFlagHelper;

public final class MainActivityModule_ProvideUpdateSystemUiFlagHelperFactory implements Factory<UpdateSystemUiFlagHelper> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideUpdateSystemUiFlagHelperFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public UpdateSystemUiFlagHelper get() {
    return provideInstance(module);
  }

  public static UpdateSystemUiFlagHelper provideInstance(MainActivityModule module) {
    return proxyProvideUpdateSystemUiFlagHelper(module);
  }

  public static MainActivityModule_ProvideUpdateSystemUiFlagHelperFactory create(
      MainActivityModule module) {
    return new MainActivityModule_ProvideUpdateSystemUiFlagHelperFactory(module);
  }

  public static UpdateSystemUiFlagHelper proxyProvideUpdateSystemUiFlagHelper(
      MainActivityModule instance) {
    // Fails with NullPointerException only if the module was built with a null activity.
    return Preconditions.checkNotNull(instance.provideUpdateSystemUiFlagHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
