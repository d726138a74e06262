/*
 * Builds Follow objects from a Retrofit, a base API URL string and an RxHelper. get() passes the
 * three stored providers to provideInstance, which resolves them in parameter order and constructs
 * a fresh Follow each time. create() wraps providers without resolving them, and newFollow
 * constructs from values the caller already has.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class Follow_Factory implements Factory<Follow> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<String> baseApiUrlProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Follow_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public Follow get() {
    return provideInstance(retrofitProvider, baseApiUrlProvider, rxHelperProvider);
  }

  public static Follow provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    // The URL string is passed through as given; nothing here checks or transforms it, so an empty
    // or malformed value reaches the Follow constructor unchanged.
    return new Follow(
        retrofitProvider.get(), baseApiUrlProvider.get(), rxHelperProvider.get());
  }

  public static Follow_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new Follow_Factory(retrofitProvider, baseApiUrlProvider, rxHelperProvider);
  }

  public static Follow newFollow(
      Retrofit retrofit, String baseApiUrl, RxHelper rxHelper) {
    return new Follow(retrofit, baseApiUrl, rxHelper);
  }
}
