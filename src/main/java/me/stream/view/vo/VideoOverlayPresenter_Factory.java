/*
 * Builds VideoOverlayPresenter instances from five providers: a URL handler, the Player2Manager,
 * SharedPreferences, the VideoOverlay and Analytics. get() hands the stored providers to the
 * static provideInstance, which resolves each one and passes the results to the presenter
 * constructor. create() wraps a set of providers into a reusable factory. newVideoOverlayPresenter
 * skips providers entirely and takes values that are already resolved.
 */
package me.stream.view.vo;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.player.VideoOverlay;
import me.stream.player2.Player2Manager;
import me.stream.util.Analytics;
import me.stream.util.UrlHandler;

public final class VideoOverlayPresenter_Factory implements Factory<VideoOverlayPresenter> {
  private final Provider<UrlHandler> urlHandlerProvider;

  private final Provider<Player2Manager> player2ManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<VideoOverlay> videoOverlayProvider;

  private final Provider<Analytics> analyticsProvider;

  public VideoOverlayPresenter_Factory(Provider<UrlHandler> urlHandlerProvider,
      Provider<Player2Manager> player2ManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<VideoOverlay> videoOverlayProvider, Provider<Analytics> analyticsProvider) {
    this.urlHandlerProvider = urlHandlerProvider;
    this.player2ManagerProvider = player2ManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.videoOverlayProvider = videoOverlayProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public VideoOverlayPresenter get() {
    // Every call resolves all five providers again and caches nothing here. Whether two presenters
    // share a dependency therefore depends only on how each provider is scoped.
    return provideInstance(urlHandlerProvider, player2ManagerProvider, sharedPreferencesProvider, videoOverlayProvider, analyticsProvider);
  }

  public static VideoOverlayPresenter provideInstance(Provider<UrlHandler> urlHandlerProvider,
      Provider<Player2Manager> player2ManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<VideoOverlay> videoOverlayProvider, Provider<Analytics> analyticsProvider) {
    // Arguments are evaluated left to right in the constructor's parameter order. If any provider
    // throws, the later providers are never asked and no presenter is created.
    return new VideoOverlayPresenter(urlHandlerProvider.get(), player2ManagerProvider.get(), sharedPreferencesProvider.get(), videoOverlayProvider.get(), analyticsProvider.get());
  }

  public static VideoOverlayPresenter_Factory create(Provider<UrlHandler> urlHandlerProvider,
      Provider<Player2Manager> player2ManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<VideoOverlay> videoOverlayProvider, Provider<Analytics> analyticsProvider) {
    return new VideoOverlayPresenter_Factory(urlHandlerProvider, player2ManagerProvider, sharedPreferencesProvider, videoOverlayProvider, analyticsProvider);
  }

  public static VideoOverlayPresenter newVideoOverlayPresenter(UrlHandler urlHandler,
      Player2Manager player2Manager, SharedPreferences sharedPreferences,
      VideoOverlay videoOverlay, Analytics analytics) {
    // Passes the given values straight to the constructor, so no provider is consulted and nothing
    // is resolved lazily.
    return new VideoOverlayPresenter(urlHandler, player2Manager, sharedPreferences, videoOverlay, analytics);
  }
}
