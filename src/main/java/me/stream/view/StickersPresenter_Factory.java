/*
 * Builds StickersPresenter objects whose only constructor argument is a Placements value. get()
 * calls provideInstance, which reads the Placements provider at call time. newStickersPresenter
 * takes a ready Placements value instead.
 */
package me.stream.view;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.placements.Placements;

public final class StickersPresenter_Factory implements Factory<StickersPresenter> {
  private final Provider<Placements> placementsProvider;

  public StickersPresenter_Factory(Provider<Placements> placementsProvider) {
    this.placementsProvider = placementsProvider;
  }

  @Override
  public StickersPresenter get() {
    return provideInstance(placementsProvider);
  }

  public static StickersPresenter provideInstance(Provider<Placements> placementsProvider) {
    return new StickersPresenter(placementsProvider.get());
  }

  public static StickersPresenter_Factory create(Provider<Placements> placementsProvider) {
    return new StickersPresenter_Factory(placementsProvider);
  }

  /**
   * Skips the provider entirely, so the presenter receives exactly the Placements object passed
   * in.
   */
  public static StickersPresenter newStickersPresenter(Placements placements) {
    return new StickersPresenter(placements);
  }
}
