/*
 * Dagger factory for PlayerManagerImpl that stores providers for the Android Context, the error
 * reporter, the PlayerFactory and the user-agent string. get() delegates to provideInstance, which
 * resolves all four providers in order and builds a new PlayerManagerImpl each time.
 * newPlayerManagerImpl does the same from values the caller has already resolved.
 */
package me.stream.player;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.log.ErrorReporter;

public final class PlayerManagerImpl_Factory implements Factory<PlayerManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<PlayerFactory> playerFactoryProvider;

  /**
   * The user agent is injected as a bare String, and nothing here checks it for null or emptiness
   * before it reaches PlayerManagerImpl.
   */
  private final Provider<String> userAgentProvider;

  public PlayerManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<ErrorReporter> errorReporterProvider, Provider<PlayerFactory> playerFactoryProvider,
      Provider<String> userAgentProvider) {
    this.contextProvider = contextProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.playerFactoryProvider = playerFactoryProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public PlayerManagerImpl get() {
    return provideInstance(
        contextProvider, errorReporterProvider, playerFactoryProvider, userAgentProvider);
  }

  public static PlayerManagerImpl provideInstance(
      Provider<Context> contextProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<String> userAgentProvider) {
    // Providers are resolved left to right on every call, so each call creates a fresh
    // PlayerManagerImpl with whatever the four providers currently return.
    return new PlayerManagerImpl(
        contextProvider.get(),
        errorReporterProvider.get(),
        playerFactoryProvider.get(),
        userAgentProvider.get());
  }

  public static PlayerManagerImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<PlayerFactory> playerFactoryProvider,
      Provider<String> userAgentProvider) {
    return new PlayerManagerImpl_Factory(
        contextProvider, errorReporterProvider, playerFactoryProvider, userAgentProvider);
  }

  public static PlayerManagerImpl newPlayerManagerImpl(
      Context context,
      ErrorReporter errorReporter,
      PlayerFactory playerFactory,
      String userAgent) {
    return new PlayerManagerImpl(context, errorReporter, playerFactory, userAgent);
  }
}
