/*
 * Dagger factory for Leaderboard that takes a Retrofit, an RxHelper and a base API URL string as
 * providers. Each get call resolves all three in that order and passes them to the constructor. No
 * instance is cached here, so sharing depends entirely on the supplied providers.
 */
package me.stream.data.contest;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Leaderboard_Factory implements Factory<Leaderboard> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  /**
   * The String binding supplies the base API URL given to Leaderboard, and it is read on every get
   * call.
   */
  private final Provider<String> baseApiUrlProvider;

  public Leaderboard_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<String> baseApiUrlProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
  }

  @Override
  public Leaderboard get() {
    return provideInstance(retrofitProvider, rxHelperProvider, baseApiUrlProvider);
  }

  public static Leaderboard provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<String> baseApiUrlProvider) {
    // The argument order must match Leaderboard's constructor; the URL comes last.
    return new Leaderboard(
        retrofitProvider.get(), rxHelperProvider.get(), baseApiUrlProvider.get());
  }

  public static Leaderboard_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<String> baseApiUrlProvider) {
    return new Leaderboard_Factory(retrofitProvider, rxHelperProvider, baseApiUrlProvider);
  }

  /**
   * Builds a Leaderboard from values the caller already holds, without going through the
   * providers.
   */
  public static Leaderboard newLeaderboard(
      Retrofit retrofit, RxHelper rxHelper, String baseApiUrl) {
    return new Leaderboard(retrofit, rxHelper, baseApiUrl);
  }
}
