/*
 * Dagger factory for CacheWrap. get() routes through provideInstance and proxyCacheWrap to the
 * module's cacheWrap() method.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import me.stream.data.cache.CacheWrap;

public final class ApplicationModule_CacheWrapFactory implements Factory<CacheWrap> {
  private final ApplicationModule module;

  public ApplicationModule_CacheWrapFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CacheWrap get() {
    return provideInstance(module);
  }

  public static CacheWrap provideInstance(ApplicationModule module) {
    return proxyCacheWrap(module);
  }

  public static ApplicationModule_CacheWrapFactory create(ApplicationModule module) {
    return new ApplicationModule_CacheWrapFactory(module);
  }

  public static CacheWrap proxyCacheWrap(ApplicationModule instance) {
    // A null result from cacheWrap() fails with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.cacheWrap(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
