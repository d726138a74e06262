/*
 * Dagger factory for ShortUrl that takes three dependencies: a Session, an RxHelper and the
 * Retrofit supplied by retrofitNoFollowRedirectProvider. The providers are kept as given, and each
 * get call resolves all three in that order and passes them to the ShortUrl constructor. The
 * factory keeps no instance of its own, so any single-instance behaviour has to come from the
 * providers.
 */
package me.stream.data.common;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.Session;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class ShortUrl_Factory implements Factory<ShortUrl> {
  private final Provider<Session> sessionProvider;

  private final Provider<RxHelper> rxHelperProvider;

  /**
   * Holds the one Retrofit that ShortUrl receives, so swapping this binding changes which Retrofit
   * instance ShortUrl uses.
   */
  private final Provider<Retrofit> retrofitNoFollowRedirectProvider;

  public ShortUrl_Factory(
      Provider<Session> sessionProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<Retrofit> retrofitNoFollowRedirectProvider) {
    this.sessionProvider = sessionProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.retrofitNoFollowRedirectProvider = retrofitNoFollowRedirectProvider;
  }

  @Override
  public ShortUrl get() {
    return provideInstance(
        sessionProvider, rxHelperProvider, retrofitNoFollowRedirectProvider);
  }

  public static ShortUrl provideInstance(
      Provider<Session> sessionProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<Retrofit> retrofitNoFollowRedirectProvider) {
    return new ShortUrl(
        sessionProvider.get(), rxHelperProvider.get(), retrofitNoFollowRedirectProvider.get());
  }

  public static ShortUrl_Factory create(
      Provider<Session> sessionProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<Retrofit> retrofitNoFollowRedirectProvider) {
    return new ShortUrl_Factory(
        sessionProvider, rxHelperProvider, retrofitNoFollowRedirectProvider);
  }

  /**
   * Builds directly from values already in hand, with no provider lookups.
   */
  public static ShortUrl newShortUrl(
      Session session, RxHelper rxHelper, Retrofit retrofitNoFollowRedirect) {
    return new ShortUrl(session, rxHelper, retrofitNoFollowRedirect);
  }
}
