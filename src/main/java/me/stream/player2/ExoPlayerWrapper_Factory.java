/*
 * Builds ExoPlayerWrapper objects for Dagger by reading a PlayerManager from the stored provider
 * and passing it to the constructor; get() keeps no instance, so this class yields a new wrapper
 * on every call.
 */
package me.stream.player2;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.player.PlayerManager;

public final class ExoPlayerWrapper_Factory implements Factory<ExoPlayerWrapper> {
  private final Provider<PlayerManager> playerManagerProvider;

  public ExoPlayerWrapper_Factory(Provider<PlayerManager> playerManagerProvider) {
    this.playerManagerProvider = playerManagerProvider;
  }

  @Override
  public ExoPlayerWrapper get() {
    return provideInstance(playerManagerProvider);
  }

  public static ExoPlayerWrapper provideInstance(
      Provider<PlayerManager> playerManagerProvider) {
    // The provider is read here, at request time, rather than when the factory is built, so
    // obtaining the PlayerManager waits until a wrapper is needed.
    return new ExoPlayerWrapper(playerManagerProvider.get());
  }

  public static ExoPlayerWrapper_Factory create(
      Provider<PlayerManager> playerManagerProvider) {
    return new ExoPlayerWrapper_Factory(playerManagerProvider);
  }

  public static ExoPlayerWrapper newExoPlayerWrapper(PlayerManager playerManager) {
    // Takes a PlayerManager the caller already holds, so no provider is read.
    return new ExoPlayerWrapper(playerManager);
  }
}
