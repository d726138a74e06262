/*
 * Builds ContestHistoryScreen.Presenter objects for Dagger from a ShortAnimTimeDelay, a Contests
 * object and a Contests.Status value. Each get() reads all three providers and constructs a new
 * Presenter. The static create and newPresenter methods give a provider-based entry point and a
 * value-based one.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.contest.Contests;
import me.stream.util.ShortAnimTimeDelay;

public final class ContestHistoryScreen_Presenter_Factory implements Factory<ContestHistoryScreen.Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<Contests> contestsProvider;

  private final Provider<Contests.Status> statusProvider;

  /**
   * Only stores the three providers; none is read until a Presenter is requested.
   */
  public ContestHistoryScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Contests> contestsProvider,
      Provider<Contests.Status> statusProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.contestsProvider = contestsProvider;
    this.statusProvider = statusProvider;
  }

  @Override
  public ContestHistoryScreen.Presenter get() {
    return provideInstance(shortAnimTimeDelayProvider, contestsProvider, statusProvider);
  }

  public static ContestHistoryScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Contests> contestsProvider,
      Provider<Contests.Status> statusProvider) {
    // Providers are read in parameter order: delay, Contests, then status. Because the reads
    // happen on every call, this class never shares values between Presenters; only the providers
    // could do that.
    return new ContestHistoryScreen.Presenter(
        shortAnimTimeDelayProvider.get(), contestsProvider.get(), statusProvider.get());
  }

  public static ContestHistoryScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Contests> contestsProvider,
      Provider<Contests.Status> statusProvider) {
    return new ContestHistoryScreen_Presenter_Factory(
        shortAnimTimeDelayProvider, contestsProvider, statusProvider);
  }

  public static ContestHistoryScreen.Presenter newPresenter(
      ShortAnimTimeDelay shortAnimTimeDelay, Contests contests, Contests.Status status) {
    // Takes resolved values, so no provider is read and no null check is applied to the status on
    // this path.
    return new ContestHistoryScreen.Presenter(shortAnimTimeDelay, contests, status);
  }
}
