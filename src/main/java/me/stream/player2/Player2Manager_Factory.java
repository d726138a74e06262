/*
 * Supplies Player2Manager objects to Dagger from four collaborators: a Cast, an ExoPlayerWrapper,
 * a GATracker and an Analytics. The factory holds one provider per collaborator. get() hands all
 * four to provideInstance, which reads each exactly once, in that order, and passes the results
 * positionally to the Player2Manager constructor. create() gives a static way to build the factory
 * from providers, and newPlayer2Manager serves callers that already hold the four objects.
 */
package me.stream.player2;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.cast.Cast;
import me.stream.util.Analytics;
import me.stream.util.GATracker;

public final class Player2Manager_Factory implements Factory<Player2Manager> {
  private final Provider<Cast> castProvider;

  private final Provider<ExoPlayerWrapper> exoPlayerWrapperProvider;

  private final Provider<GATracker> trackerProvider;

  private final Provider<Analytics> analyticsProvider;

  public Player2Manager_Factory(
      Provider<Cast> castProvider,
      Provider<ExoPlayerWrapper> exoPlayerWrapperProvider,
      Provider<GATracker> trackerProvider,
      Provider<Analytics> analyticsProvider) {
    this.castProvider = castProvider;
    this.exoPlayerWrapperProvider = exoPlayerWrapperProvider;
    this.trackerProvider = trackerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Player2Manager get() {
    return provideInstance(
        castProvider,
        exoPlayerWrapperProvider,
        trackerProvider,
        analyticsProvider);
  }

  public static Player2Manager provideInstance(
      Provider<Cast> castProvider,
      Provider<ExoPlayerWrapper> exoPlayerWrapperProvider,
      Provider<GATracker> trackerProvider,
      Provider<Analytics> analyticsProvider) {
    // Each provider is read afresh per call, so this class does not share a Cast, wrapper, tracker
    // or Analytics between two managers. Any sharing depends on what the providers themselves
    // return.
    return new Player2Manager(
        castProvider.get(),
        exoPlayerWrapperProvider.get(),
        trackerProvider.get(),
        analyticsProvider.get());
  }

  public static Player2Manager_Factory create(
      Provider<Cast> castProvider,
      Provider<ExoPlayerWrapper> exoPlayerWrapperProvider,
      Provider<GATracker> trackerProvider,
      Provider<Analytics> analyticsProvider) {
    return new Player2Manager_Factory(
        castProvider,
        exoPlayerWrapperProvider,
        trackerProvider,
        analyticsProvider);
  }

  public static Player2Manager newPlayer2Manager(
      Cast cast, ExoPlayerWrapper exoPlayerWrapper, GATracker tracker, Analytics analytics) {
    // Uses resolved values directly, so none of the four providers is consulted.
    return new Player2Manager(cast, exoPlayerWrapper, tracker, analytics);
  }
}
