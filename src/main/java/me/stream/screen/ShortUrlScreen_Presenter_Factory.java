/*
 * Builds ShortUrlScreen.Presenter instances from seven Providers. get() forwards to
 * provideInstance, which calls get() on every Provider in constructor order and passes the results
 * to the Presenter constructor. Each call therefore yields a new Presenter. create builds the
 * factory, and newPresenter constructs a Presenter from values that are already resolved.
 */
package me.stream.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.common.ShortUrl;
import me.stream.data.profile.MeManager;
import me.stream.data.site.EndpointManager;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UriHelper;
import me.stream.util.UrlHandler;

public final class ShortUrlScreen_Presenter_Factory implements Factory<ShortUrlScreen.Presenter> {
  /**
   * Dependencies are held as Providers, so each value is requested only when a Presenter is built,
   * not when the factory is created.
   */
  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  private final Provider<ShortUrl> shortUrlProvider;

  private final Provider<MeManager> meManagerProvider;

  private final Provider<UrlHandler> urlHandlerProvider;

  private final Provider<UriHelper> uriHelperProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  /**
   * Supplies the String url argument, which is the last Presenter constructor parameter.
   */
  private final Provider<String> urlProvider;

  public ShortUrlScreen_Presenter_Factory(Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider,
      Provider<ShortUrl> shortUrlProvider, Provider<MeManager> meManagerProvider,
      Provider<UrlHandler> urlHandlerProvider, Provider<UriHelper> uriHelperProvider,
      Provider<EndpointManager> endpointManagerProvider, Provider<String> urlProvider) {
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
    this.shortUrlProvider = shortUrlProvider;
    this.meManagerProvider = meManagerProvider;
    this.urlHandlerProvider = urlHandlerProvider;
    this.uriHelperProvider = uriHelperProvider;
    this.endpointManagerProvider = endpointManagerProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public ShortUrlScreen.Presenter get() {
    // Hands the stored Providers to the static path, so get() and provideInstance build the
    // Presenter the same way.
    return provideInstance(shortAnimTimeDelayProvider, shortUrlProvider, meManagerProvider, urlHandlerProvider, uriHelperProvider, endpointManagerProvider, urlProvider);
  }

  public static ShortUrlScreen.Presenter provideInstance(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider, Provider<ShortUrl> shortUrlProvider,
      Provider<MeManager> meManagerProvider, Provider<UrlHandler> urlHandlerProvider,
      Provider<UriHelper> uriHelperProvider,
      Provider<EndpointManager> endpointManagerProvider, Provider<String> urlProvider) {
    // Each Provider is resolved once per call in constructor parameter order, and an exception
    // from any Provider propagates before the Presenter is built.
    return new ShortUrlScreen.Presenter(shortAnimTimeDelayProvider.get(), shortUrlProvider.get(), meManagerProvider.get(), urlHandlerProvider.get(), uriHelperProvider.get(), endpointManagerProvider.get(), urlProvider.get());
  }

  public static ShortUrlScreen_Presenter_Factory create(
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider, Provider<ShortUrl> shortUrlProvider,
      Provider<MeManager> meManagerProvider, Provider<UrlHandler> urlHandlerProvider, Provider<UriHelper> uriHelperProvider,
      Provider<EndpointManager> endpointManagerProvider, Provider<String> urlProvider) {
    return new ShortUrlScreen_Presenter_Factory(shortAnimTimeDelayProvider, shortUrlProvider, meManagerProvider, urlHandlerProvider, uriHelperProvider, endpointManagerProvider, urlProvider);
  }

  public static ShortUrlScreen.Presenter newPresenter(ShortAnimTimeDelay shortAnimTimeDelay,
      ShortUrl shortUrl, MeManager meManager, UrlHandler urlHandler, UriHelper uriHelper,
      EndpointManager endpointManager, String url) {
    // Skips Providers entirely, for callers that already hold the seven values.
    return new ShortUrlScreen.Presenter(shortAnimTimeDelay, shortUrl, meManager, urlHandler, uriHelper, endpointManager, url);
  }
}
