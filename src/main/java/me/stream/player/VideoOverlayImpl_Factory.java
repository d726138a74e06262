/*
 * Dagger factory for VideoOverlayImpl that combines a Player2Manager provider with a UriHelper
 * provider. get() passes both to provideInstance, which resolves them and constructs a new
 * VideoOverlayImpl on each call. create is the provider-based entry point and newVideoOverlayImpl
 * is the value-based one.
 */
package me.stream.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.player2.Player2Manager;
import me.stream.util.UriHelper;

public final class VideoOverlayImpl_Factory implements Factory<VideoOverlayImpl> {
  private final Provider<Player2Manager> player2ManagerProvider;

  private final Provider<UriHelper> uriHelperProvider;

  public VideoOverlayImpl_Factory(Provider<Player2Manager> player2ManagerProvider,
      Provider<UriHelper> uriHelperProvider) {
    this.player2ManagerProvider = player2ManagerProvider;
    this.uriHelperProvider = uriHelperProvider;
  }

  @Override
  public VideoOverlayImpl get() {
    return provideInstance(player2ManagerProvider, uriHelperProvider);
  }

  public static VideoOverlayImpl provideInstance(
      Provider<Player2Manager> player2ManagerProvider, Provider<UriHelper> uriHelperProvider) {
    return new VideoOverlayImpl(player2ManagerProvider.get(), uriHelperProvider.get());
  }

  public static VideoOverlayImpl_Factory create(
      Provider<Player2Manager> player2ManagerProvider, Provider<UriHelper> uriHelperProvider) {
    return new VideoOverlayImpl_Factory(player2ManagerProvider, uriHelperProvider);
  }

  /**
   * Takes dependencies that are already resolved, so no Provider.get() calls occur and the caller
   * supplies both instances.
   */
  public static VideoOverlayImpl newVideoOverlayImpl(
      Player2Manager player2Manager, UriHelper uriHelper) {
    return new VideoOverlayImpl(player2Manager, uriHelper);
  }
}
