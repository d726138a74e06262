/*
 * Builds ContestScreen.Presenter objects for Dagger from nine dependencies: a contest id String,
 * two Boolean flags named showContestHistory and showContestUnlisted, Contests, Leaderboard,
 * UrlHandler, UriHelper, EndpointManager and ShortAnimTimeDelay. The constructor stores providers
 * only. get() defers to provideInstance, which reads every provider once per call and passes the
 * values to the Presenter constructor in that order. create() and newPresenter are static entry
 * points, the first taking providers and the second taking resolved values.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.contest.Contests;
import me.stream.data.contest.Leaderboard;
import me.stream.data.site.EndpointManager;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UriHelper;
import me.stream.util.UrlHandler;

public final class ContestScreen_Presenter_Factory implements Factory<ContestScreen.Presenter> {
  /**
   * No null check is applied to this value in this class, so whatever the provider returns, null
   * included, reaches the Presenter.
   */
  private final Provider<String> contestIdProvider;

  /**
   * This field and the next share the Boolean type, so the compiler cannot catch the two being
   * swapped. Every method here keeps history before unlisted, and that order must be preserved by
   * hand.
   */
  private final Provider<Boolean> showContestHistoryProvider;

  private final Provider<Boolean> showContestUnlistedProvider;

  private final Provider<Contests> contestsProvider;

  private final Provider<Leaderboard> leaderboardProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  private final Provider<UriHelper> uriHelperProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  /**
   * Only stores the providers; nothing is resolved until a Presenter is requested.
   */
  public ContestScreen_Presenter_Factory(
      Provider<String> contestIdProvider,
      Provider<Boolean> showContestHistoryProvider,
      Provider<Boolean> showContestUnlistedProvider,
      Provider<Contests> contestsProvider,
      Provider<Leaderboard> leaderboardProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<UriHelper> uriHelperProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    this.contestIdProvider = contestIdProvider;
    this.showContestHistoryProvider = showContestHistoryProvider;
    this.showContestUnlistedProvider = showContestUnlistedProvider;
    this.contestsProvider = contestsProvider;
    this.leaderboardProvider = leaderboardProvider;
    this.urlHandlerProvider = urlHandlerProvider;
    this.uriHelperProvider = uriHelperProvider;
    this.endpointManagerProvider = endpointManagerProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
  }

  /**
   * Delegates to the static method so the argument order lives in one construction routine.
   */
  @Override
  public ContestScreen.Presenter get() {
    return provideInstance(
        contestIdProvider,
        showContestHistoryProvider,
        showContestUnlistedProvider,
        contestsProvider,
        leaderboardProvider,
        urlHandlerProvider,
        uriHelperProvider,
        endpointManagerProvider,
        shortAnimTimeDelayProvider);
  }

  public static ContestScreen.Presenter provideInstance(
      Provider<String> contestIdProvider,
      Provider<Boolean> showContestHistoryProvider,
      Provider<Boolean> showContestUnlistedProvider,
      Provider<Contests> contestsProvider,
      Provider<Leaderboard> leaderboardProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<UriHelper> uriHelperProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    // The two flags go second and third. Since they have the same type, their positions must match
    // the constructor's parameters by hand; otherwise history and unlisted settings would silently
    // trade places.
    return new ContestScreen.Presenter(
        contestIdProvider.get(),
        showContestHistoryProvider.get(),
        showContestUnlistedProvider.get(),
        contestsProvider.get(),
        leaderboardProvider.get(),
        urlHandlerProvider.get(),
        uriHelperProvider.get(),
        endpointManagerProvider.get(),
        shortAnimTimeDelayProvider.get());
  }

  /**
   * Wraps the nine providers into a factory without reading any of them.
   */
  public static ContestScreen_Presenter_Factory create(
      Provider<String> contestIdProvider,
      Provider<Boolean> showContestHistoryProvider,
      Provider<Boolean> showContestUnlistedProvider,
      Provider<Contests> contestsProvider,
      Provider<Leaderboard> leaderboardProvider,
      Provider<UrlHandler> urlHandlerProvider,
      Provider<UriHelper> uriHelperProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    return new ContestScreen_Presenter_Factory(
        contestIdProvider,
        showContestHistoryProvider,
        showContestUnlistedProvider,
        contestsProvider,
        leaderboardProvider,
        urlHandlerProvider,
        uriHelperProvider,
        endpointManagerProvider,
        shortAnimTimeDelayProvider);
  }

  /**
   * Takes primitive booleans, so neither flag can be null on this path. The same
   * history-then-unlisted order applies here as in provideInstance.
   */
  public static ContestScreen.Presenter newPresenter(String contestId, boolean showContestHistory,
      boolean showContestUnlisted, Contests contests, Leaderboard leaderboard,
      UrlHandler urlHandler, UriHelper uriHelper, EndpointManager endpointManager,
      ShortAnimTimeDelay shortAnimTimeDelay) {
    return new ContestScreen.Presenter(contestId, showContestHistory, showContestUnlisted, contests, leaderboard, urlHandler, uriHelper, endpointManager, shortAnimTimeDelay);
  }
}
