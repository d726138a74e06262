/*
 * Dagger factory that builds an AndroidSearchCache around a Search taken from a Provider. get
 * delegates to the static provideInstance, which asks the provider for a Search and constructs a
 * new cache on every call, so this factory itself does no caching.
 */
package me.stream.android.uidata.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.search.Search;

public final class AndroidSearchCache_Factory implements Factory<AndroidSearchCache> {
  private final Provider<Search> searchProvider;

  public AndroidSearchCache_Factory(Provider<Search> searchProvider) {
    this.searchProvider = searchProvider;
  }

  @Override
  public AndroidSearchCache get() {
    return provideInstance(searchProvider);
  }

  public static AndroidSearchCache provideInstance(Provider<Search> searchProvider) {
    return new AndroidSearchCache(searchProvider.get());
  }

  public static AndroidSearchCache_Factory create(Provider<Search> searchProvider) {
    return new AndroidSearchCache_Factory(searchProvider);
  }

  /**
   * Skips the Provider and wraps a Search the caller has already resolved.
   */
  public static AndroidSearchCache newAndroidSearchCache(Search search) {
    return new AndroidSearchCache(search);
  }
}
