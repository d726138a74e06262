/*
 * Binds the SearchCache type to an AndroidSearchCache by passing the implementation through the
 * module's searchCache method. Each get() pulls a value from implProvider and calls the module
 * again, and this class keeps nothing between calls.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.android.uidata.search.AndroidSearchCache;
import me.stream.uidata.search.SearchCache;

public final class ApplicationModule_SearchCacheFactory implements Factory<SearchCache> {
  private final ApplicationModule module;

  private final Provider<AndroidSearchCache> implProvider;

  public ApplicationModule_SearchCacheFactory(
      ApplicationModule module, Provider<AndroidSearchCache> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SearchCache get() {
    return provideInstance(module, implProvider);
  }

  public static SearchCache provideInstance(
      ApplicationModule module, Provider<AndroidSearchCache> implProvider) {
    return proxySearchCache(module, implProvider.get());
  }

  public static ApplicationModule_SearchCacheFactory create(
      ApplicationModule module, Provider<AndroidSearchCache> implProvider) {
    return new ApplicationModule_SearchCacheFactory(module, implProvider);
  }

  /**
   * This null check makes the binding non-null: a module that returned null fails with a
   * NullPointerException when the value is provided, not later when it is used.
   */
  public static SearchCache proxySearchCache(ApplicationModule instance, AndroidSearchCache impl) {
    return Preconditions.checkNotNull(
        instance.searchCache(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
