/*
 * A Dagger Factory that makes StreamApiRequest instances. get() resolves the Retrofit, RxHelper
 * and base API URL providers on every call and builds a new StreamApiRequest, so nothing is cached
 * here. create wraps the three providers in a factory. newStreamApiRequest skips the providers and
 * builds straight from values the caller already has.
 */
package me.stream.data.search.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class StreamApiRequest_Factory implements Factory<StreamApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  private final Provider<String> baseApiUrlProvider;

  public StreamApiRequest_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<String> baseApiUrlProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
  }

  @Override
  public StreamApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider, baseApiUrlProvider);
  }

  public static StreamApiRequest provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<String> baseApiUrlProvider) {
    // Each provider's get() runs at this point, once per StreamApiRequest built.
    return new StreamApiRequest(retrofitProvider.get(), rxHelperProvider.get(), baseApiUrlProvider.get());
  }

  public static StreamApiRequest_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider,
      Provider<String> baseApiUrlProvider) {
    return new StreamApiRequest_Factory(retrofitProvider, rxHelperProvider, baseApiUrlProvider);
  }

  public static StreamApiRequest newStreamApiRequest(Retrofit retrofit, RxHelper rxHelper, String baseApiUrl) {
    return new StreamApiRequest(retrofit, rxHelper, baseApiUrl);
  }
}
