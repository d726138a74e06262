/*
 * Builds RequestDataWebViewScreen.Presenter objects from a ShortAnimTimeDelay, a Session, an
 * EndpointManager, a DownloadHelper and a String url. get() calls provideInstance, which takes one
 * value from each provider and calls the Presenter constructor, so every get() yields a new
 * presenter. create wraps the five providers in a factory, and newPresenter builds a presenter
 * from values that are already resolved.
 */
package me.stream.screen.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.Session;
import me.stream.data.site.EndpointManager;
import me.stream.util.DownloadHelper;
import me.stream.util.ShortAnimTimeDelay;

public final class RequestDataWebViewScreen_Presenter_Factory
    implements Factory<RequestDataWebViewScreen.Presenter> {
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  private final Provider<DownloadHelper> downloadHelperProvider;

  /**
   * The only String dependency, so no other argument can be confused with it by type. It is always
   * passed last.
   */
  private final Provider<String> urlProvider;

  public RequestDataWebViewScreen_Presenter_Factory(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Session> sessionProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<String> urlProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.sessionProvider = sessionProvider;
    this.endpointManagerProvider = endpointManagerProvider;
    this.downloadHelperProvider = downloadHelperProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public RequestDataWebViewScreen.Presenter get() {
    // No caching happens here; two get() calls give two Presenter objects, even if the providers
    // behind them return the same dependencies.
    return provideInstance(shortAnimTimeDelayProvider, sessionProvider, endpointManagerProvider, downloadHelperProvider, urlProvider);
  }

  public static RequestDataWebViewScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Session> sessionProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<String> urlProvider) {
    // Providers are asked once each, from the delay through to the url. The order must match the
    // Presenter constructor, because values are passed by position.
    return new RequestDataWebViewScreen.Presenter(shortAnimTimeDelayProvider.get(), sessionProvider.get(), endpointManagerProvider.get(), downloadHelperProvider.get(), urlProvider.get());
  }

  public static RequestDataWebViewScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<Session> sessionProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<DownloadHelper> downloadHelperProvider,
      Provider<String> urlProvider) {
    return new RequestDataWebViewScreen_Presenter_Factory(shortAnimTimeDelayProvider, sessionProvider, endpointManagerProvider, downloadHelperProvider, urlProvider);
  }

  public static RequestDataWebViewScreen.Presenter newPresenter(
      ShortAnimTimeDelay shortAnimTimeDelay,
      Session session,
      EndpointManager endpointManager,
      DownloadHelper downloadHelper,
      String url) {
    // Same constructor and argument order as provideInstance, but with no provider lookups.
    return new RequestDataWebViewScreen.Presenter(shortAnimTimeDelay, session, endpointManager, downloadHelper, url);
  }
}
