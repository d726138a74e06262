/*
 * Builds Placements objects for the dependency graph by pulling a Retrofit, a base API URL string
 * and an RxHelper from their providers. get() delegates to the static provideInstance, so each
 * call resolves all three providers again and constructs a fresh Placements. create() only wraps
 * providers and resolves nothing, while newPlacements takes values the caller has already
 * resolved.
 */
package me.stream.data.placements;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Placements_Factory implements Factory<Placements> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<String> baseApiUrlProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Placements_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public Placements get() {
    // Nothing is cached here, so two get() calls yield two distinct Placements objects.
    return provideInstance(retrofitProvider, baseApiUrlProvider, rxHelperProvider);
  }

  public static Placements provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Java evaluates arguments left to right, so the Retrofit provider is asked first, then the
    // URL provider, then the RxHelper provider.
    return new Placements(
        retrofitProvider.get(), baseApiUrlProvider.get(), rxHelperProvider.get());
  }

  public static Placements_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new Placements_Factory(retrofitProvider, baseApiUrlProvider, rxHelperProvider);
  }

  public static Placements newPlacements(
      Retrofit retrofit, String baseApiUrl, RxHelper rxHelper) {
    return new Placements(retrofit, baseApiUrl, rxHelper);
  }
}
