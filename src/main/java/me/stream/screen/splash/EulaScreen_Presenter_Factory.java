/*
 * Builds EulaScreen.Presenter objects from four providers: a short animation delay, a birthdate,
 * the next History and a URL handler. get resolves every provider at call time and passes the
 * values to a new Presenter, so each get returns a fresh instance. create wraps the providers,
 * while newPresenter builds from values the caller already holds.
 */
package me.stream.screen.splash;

import dagger.internal.Factory;

import flow.History;

import javax.inject.Provider;

import me.stream.data.profile.Birthdate;
import me.stream.screen.splash.EulaScreen.Presenter;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UrlHandler;

public final class EulaScreen_Presenter_Factory implements Factory<Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<Birthdate> birthdateProvider;

  private final Provider<History> nextHistoryProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  public EulaScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Birthdate> birthdateProvider,
      Provider<History> nextHistoryProvider,
      Provider<UrlHandler> urlHandlerProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.birthdateProvider = birthdateProvider;
    this.nextHistoryProvider = nextHistoryProvider;
    this.urlHandlerProvider = urlHandlerProvider;
  }

  @Override
  public Presenter get() {
    return provideInstance(shortAnimTimeDelayProvider, birthdateProvider, nextHistoryProvider, urlHandlerProvider);
  }

  public static Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Birthdate> birthdateProvider,
      Provider<History> nextHistoryProvider,
      Provider<UrlHandler> urlHandlerProvider) {
    // Providers are read in argument order. If one throws, the later ones are not called and no
    // Presenter is made.
    return new Presenter(shortAnimTimeDelayProvider.get(), birthdateProvider.get(), nextHistoryProvider.get(), urlHandlerProvider.get());
  }

  public static EulaScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Birthdate> birthdateProvider,
      Provider<History> nextHistoryProvider,
      Provider<UrlHandler> urlHandlerProvider) {
    return new EulaScreen_Presenter_Factory(shortAnimTimeDelayProvider, birthdateProvider, nextHistoryProvider, urlHandlerProvider);
  }

  /**
   * This makes the same constructor call as provideInstance, but no provider is consulted, so the
   * arguments are passed exactly as given.
   */
  public static Presenter newPresenter(ShortAnimTimeDelay shortAnimTimeDelay, Birthdate birthdate, History nextHistory, UrlHandler urlHandler) {
    return new Presenter(shortAnimTimeDelay, birthdate, nextHistory, urlHandler);
  }
}
