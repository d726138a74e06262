/*
 * Dagger Factory that constructs a new SearchScreen.Presenter on each get from twelve providers.
 * create and the constructor only store the providers. get passes them to provideInstance, which
 * calls each provider's get in argument order and hands the results to the Presenter constructor.
 * newPresenter takes values that are already resolved and builds the presenter directly. No
 * presenter is cached here.
 */
package me.stream.screen;

import dagger.internal.Factory;

import flow.Flow;

import javax.inject.Provider;

import me.stream.data.profile.MeManager;
import me.stream.data.search.SearchResultType;
import me.stream.data.search.Topic;
import me.stream.screen.common.SearchResultItemRouter;
import me.stream.uidata.search.LinkItem;
import me.stream.uidata.search.Search;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UrlHandler;

public final class SearchScreen_Presenter_Factory implements Factory<SearchScreen.Presenter> {
  private final Provider<Search> uiSearchProvider;

  private final Provider<MeManager> meManagerProvider;

  /**
   * One of two String providers, the other being initialPageResourceUrlProvider. They differ only
   * by position, so swapping them at a call site compiles but feeds each value into the wrong
   * slot.
   */
  private final Provider<String> initialSearchTermProvider;

  private final Provider<SearchResultType> searchResultTypeProvider;

  /**
   * Nothing in this class checks provider results for null; whatever a provider yields reaches the
   * Presenter constructor unchanged.
   */
  private final Provider<Topic> searchTopicProvider;

  private final Provider<String> initialPageResourceUrlProvider;

  private final Provider<LinkItem> linkItemProvider;

  private final Provider<SearchResultItemRouter> searchResultItemRouterProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  private final Provider<Flow.Direction> directionProvider;

  /**
   * Boxed Integer provider for the one value that newPresenter takes as a primitive int, so a null
   * cannot be passed through that method.
   */
  private final Provider<Integer> searchAsYouTypeLimitPerTypeProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get.
   */
  public SearchScreen_Presenter_Factory(
      Provider<Search> uiSearchProvider,
      Provider<MeManager> meManagerProvider,
      Provider<String> initialSearchTermProvider,
      Provider<SearchResultType> searchResultTypeProvider,
      Provider<Topic> searchTopicProvider,
      Provider<String> initialPageResourceUrlProvider,
      Provider<LinkItem> linkItemProvider,
      Provider<SearchResultItemRouter> searchResultItemRouterProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<Flow.Direction> directionProvider,
      Provider<Integer> searchAsYouTypeLimitPerTypeProvider) {
    this.uiSearchProvider = uiSearchProvider;
    this.meManagerProvider = meManagerProvider;
    this.initialSearchTermProvider = initialSearchTermProvider;
    this.searchResultTypeProvider = searchResultTypeProvider;
    this.searchTopicProvider = searchTopicProvider;
    this.initialPageResourceUrlProvider = initialPageResourceUrlProvider;
    this.linkItemProvider = linkItemProvider;
    this.searchResultItemRouterProvider = searchResultItemRouterProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.urlHandlerProvider = urlHandlerProvider;
    this.directionProvider = directionProvider;
    this.searchAsYouTypeLimitPerTypeProvider = searchAsYouTypeLimitPerTypeProvider;
  }

  /**
   * Each call resolves every provider again and returns a new Presenter.
   */
  @Override
  public SearchScreen.Presenter get() {
    return provideInstance(
        uiSearchProvider,
        meManagerProvider,
        initialSearchTermProvider,
        searchResultTypeProvider,
        searchTopicProvider,
        initialPageResourceUrlProvider,
        linkItemProvider,
        searchResultItemRouterProvider,
        shortAnimTimeDelayProvider,
        urlHandlerProvider,
        directionProvider,
        searchAsYouTypeLimitPerTypeProvider);
  }

  /**
   * Static so it can be used without a factory instance. The providers are read left to right, and
   * one that throws aborts construction before the Presenter constructor runs.
   */
  public static SearchScreen.Presenter provideInstance(
      Provider<Search> uiSearchProvider,
      Provider<MeManager> meManagerProvider,
      Provider<String> initialSearchTermProvider,
      Provider<SearchResultType> searchResultTypeProvider,
      Provider<Topic> searchTopicProvider,
      Provider<String> initialPageResourceUrlProvider,
      Provider<LinkItem> linkItemProvider,
      Provider<SearchResultItemRouter> searchResultItemRouterProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<Flow.Direction> directionProvider,
      Provider<Integer> searchAsYouTypeLimitPerTypeProvider) {
    return new SearchScreen.Presenter(
        uiSearchProvider.get(),
        meManagerProvider.get(),
        initialSearchTermProvider.get(),
        searchResultTypeProvider.get(),
        searchTopicProvider.get(),
        initialPageResourceUrlProvider.get(),
        linkItemProvider.get(),
        searchResultItemRouterProvider.get(),
        shortAnimTimeDelayProvider.get(),
        urlHandlerProvider.get(),
        directionProvider.get(),
        searchAsYouTypeLimitPerTypeProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it also resolves nothing.
   */
  public static SearchScreen_Presenter_Factory create(
      Provider<Search> uiSearchProvider,
      Provider<MeManager> meManagerProvider,
      Provider<String> initialSearchTermProvider,
      Provider<SearchResultType> searchResultTypeProvider,
      Provider<Topic> searchTopicProvider,
      Provider<String> initialPageResourceUrlProvider,
      Provider<LinkItem> linkItemProvider,
      Provider<SearchResultItemRouter> searchResultItemRouterProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<Flow.Direction> directionProvider,
      Provider<Integer> searchAsYouTypeLimitPerTypeProvider) {
    return new SearchScreen_Presenter_Factory(
        uiSearchProvider,
        meManagerProvider,
        initialSearchTermProvider,
        searchResultTypeProvider,
        searchTopicProvider,
        initialPageResourceUrlProvider,
        linkItemProvider,
        searchResultItemRouterProvider,
        shortAnimTimeDelayProvider,
        urlHandlerProvider,
        directionProvider,
        searchAsYouTypeLimitPerTypeProvider);
  }

  /**
   * Takes resolved values, so the caller controls every argument, including nulls for the
   * reference types. The argument order must match the Presenter constructor exactly, notably for
   * the two String parameters.
   */
  public static SearchScreen.Presenter newPresenter(
      Search uiSearch,
      MeManager meManager,
      String initialSearchTerm,
      SearchResultType searchResultType,
      Topic searchTopic,
      String initialPageResourceUrl,
      LinkItem linkItem,
      SearchResultItemRouter searchResultItemRouter,
      ShortAnimTimeDelay shortAnimTimeDelay,
      UrlHandler urlHandler,
      Flow.Direction direction,
      int searchAsYouTypeLimitPerType) {
    return new SearchScreen.Presenter(
        uiSearch,
        meManager,
        initialSearchTerm,
        searchResultType,
        searchTopic,
        initialPageResourceUrl,
        linkItem,
        searchResultItemRouter,
        shortAnimTimeDelay,
        urlHandler,
        direction,
        searchAsYouTypeLimitPerType);
  }
}
