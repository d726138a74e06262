/*
 * Builds SearchResultPresenter objects for Dagger's Factory interface. The four providers stored
 * at construction are not read until get() runs. get() hands them to provideInstance, which takes
 * one value from each provider and passes them to the presenter's constructor. create only wraps
 * the providers in a new factory, while newSearchResultPresenter takes ready values and never
 * touches a provider.
 */
package me.stream.screen.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.log.ErrorReporter;
import me.stream.screen.common.SearchResultItemRouter;
import me.stream.uidata.search.Search;
import me.stream.util.ShortAnimTimeDelay;

public final class SearchResultPresenter_Factory
    implements Factory<SearchResultPresenter> {
  private final Provider<Search> searchProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<SearchResultItemRouter> searchResultItemRouterProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  public SearchResultPresenter_Factory(Provider<Search> searchProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<SearchResultItemRouter> searchResultItemRouterProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    this.searchProvider = searchProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.searchResultItemRouterProvider = searchResultItemRouterProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
  }

  @Override
  public SearchResultPresenter get() {
    // Each call constructs a new presenter. Whether the presenters share dependencies depends
    // entirely on what the providers return.
    return provideInstance(searchProvider, errorReporterProvider, searchResultItemRouterProvider, shortAnimTimeDelayProvider);
  }

  public static SearchResultPresenter provideInstance(Provider<Search> searchProvider, Provider<ErrorReporter> errorReporterProvider, Provider<SearchResultItemRouter> searchResultItemRouterProvider, Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    // Every provider is resolved once per call, in the constructor's parameter order: search,
    // error reporter, router, delay.
    return new SearchResultPresenter(searchProvider.get(), errorReporterProvider.get(), searchResultItemRouterProvider.get(), shortAnimTimeDelayProvider.get());
  }

  public static SearchResultPresenter_Factory create(
      Provider<Search> searchProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<SearchResultItemRouter> searchResultItemRouterProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    return new SearchResultPresenter_Factory(searchProvider, errorReporterProvider, searchResultItemRouterProvider, shortAnimTimeDelayProvider);
  }

  public static SearchResultPresenter newSearchResultPresenter(Search search, ErrorReporter errorReporter, SearchResultItemRouter searchResultItemRouter, ShortAnimTimeDelay shortAnimTimeDelay) {
    // Meant for callers that already hold the dependencies; no Provider is consulted here.
    return new SearchResultPresenter(search, errorReporter, searchResultItemRouter, shortAnimTimeDelay);
  }
}
