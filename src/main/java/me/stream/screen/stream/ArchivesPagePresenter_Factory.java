/*
 * Builds ArchivesPagePresenter objects from providers of Archives, a SearchResultItemRouter and a
 * Player2Manager. get resolves all three at call time and constructs a new presenter, so repeated
 * gets never return the same instance from this class. create wraps the providers, and
 * newArchivesPagePresenter builds directly from values the caller already has.
 */
package me.stream.screen.stream;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.search.Archives;
import me.stream.player2.Player2Manager;
import me.stream.screen.common.SearchResultItemRouter;

public final class ArchivesPagePresenter_Factory implements Factory<ArchivesPagePresenter> {
  private final Provider<Archives> archivesProvider;

  private final Provider<SearchResultItemRouter> searchResultItemRouterProvider;

  private final Provider<Player2Manager> player2ManagerProvider;

  public ArchivesPagePresenter_Factory(
      Provider<Archives> archivesProvider,
      Provider<SearchResultItemRouter> searchResultItemRouterProvider,
      Provider<Player2Manager> player2ManagerProvider) {
    this.archivesProvider = archivesProvider;
    this.searchResultItemRouterProvider = searchResultItemRouterProvider;
    this.player2ManagerProvider = player2ManagerProvider;
  }

  @Override
  public ArchivesPagePresenter get() {
    return provideInstance(archivesProvider, searchResultItemRouterProvider, player2ManagerProvider);
  }

  public static ArchivesPagePresenter provideInstance(
      Provider<Archives> archivesProvider,
      Provider<SearchResultItemRouter> searchResultItemRouterProvider,
      Provider<Player2Manager> player2ManagerProvider) {
    // Resolution order is archives, then router, then player manager. A provider that throws stops
    // construction before the rest are read.
    return new ArchivesPagePresenter(archivesProvider.get(), searchResultItemRouterProvider.get(), player2ManagerProvider.get());
  }

  public static ArchivesPagePresenter_Factory create(
      Provider<Archives> archivesProvider,
      Provider<SearchResultItemRouter> searchResultItemRouterProvider,
      Provider<Player2Manager> player2ManagerProvider) {
    return new ArchivesPagePresenter_Factory(archivesProvider, searchResultItemRouterProvider, player2ManagerProvider);
  }

  /**
   * No provider lookups happen here, so the caller controls exactly which instances the presenter
   * shares.
   */
  public static ArchivesPagePresenter newArchivesPagePresenter(Archives archives, SearchResultItemRouter searchResultItemRouter, Player2Manager player2Manager) {
    return new ArchivesPagePresenter(archives, searchResultItemRouter, player2Manager);
  }
}
