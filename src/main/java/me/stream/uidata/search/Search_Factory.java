/*
 * Builds this package's Search class from the data-layer Search, a SearchCache, a SearchHelper and
 * Topics, each obtained through a Provider. get() delegates to provideInstance, which resolves the
 * providers and calls the constructor. create() and newSearch are the static entry points for
 * building the factory and for constructing from ready values.
 */
package me.stream.uidata.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.search.Topics;

public final class Search_Factory implements Factory<Search> {
  /**
   * Two types share the name Search. The one built here lives in this package, so the dependency
   * from me.stream.data.search has to be written fully qualified.
   */
  private final Provider<me.stream.data.search.Search> searchProvider;

  private final Provider<SearchCache> searchCacheProvider;

  private final Provider<SearchHelper> searchHelperProvider;

  private final Provider<Topics> topicsProvider;

  public Search_Factory(
      Provider<me.stream.data.search.Search> searchProvider,
      Provider<SearchCache> searchCacheProvider,
      Provider<SearchHelper> searchHelperProvider,
      Provider<Topics> topicsProvider) {
    this.searchProvider = searchProvider;
    this.searchCacheProvider = searchCacheProvider;
    this.searchHelperProvider = searchHelperProvider;
    this.topicsProvider = topicsProvider;
  }

  @Override
  public Search get() {
    return provideInstance(
        searchProvider, searchCacheProvider, searchHelperProvider, topicsProvider);
  }

  public static Search provideInstance(
      Provider<me.stream.data.search.Search> searchProvider,
      Provider<SearchCache> searchCacheProvider,
      Provider<SearchHelper> searchHelperProvider,
      Provider<Topics> topicsProvider) {
    // Resolution runs left to right: the data-layer search, then searchCache, searchHelper and
    // topics. An exception from any provider leaves no Search constructed.
    return new Search(
        searchProvider.get(),
        searchCacheProvider.get(),
        searchHelperProvider.get(),
        topicsProvider.get());
  }

  public static Search_Factory create(
      Provider<me.stream.data.search.Search> searchProvider,
      Provider<SearchCache> searchCacheProvider,
      Provider<SearchHelper> searchHelperProvider,
      Provider<Topics> topicsProvider) {
    return new Search_Factory(
        searchProvider, searchCacheProvider, searchHelperProvider, topicsProvider);
  }

  public static Search newSearch(
      me.stream.data.search.Search search,
      SearchCache searchCache,
      SearchHelper searchHelper,
      Topics topics) {
    return new Search(search, searchCache, searchHelper, topics);
  }
}
