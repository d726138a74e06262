/*
 * Builds SubscribeToStreamFactory objects that need four dependencies: a Retrofit, a base API URL
 * string, a Gson instance and an RxHelper. Each dependency has its own provider, stored by the
 * constructor and read only when get() runs. get() hands all four to the static provideInstance,
 * which resolves them in parameter order and constructs a fresh object on every call. create()
 * wraps providers without resolving any, and newSubscribeToStreamFactory takes the four values
 * directly.
 */
package me.stream.data.product;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class SubscribeToStreamFactory_Factory implements Factory<SubscribeToStreamFactory> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<String> baseApiUrlProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public SubscribeToStreamFactory_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
    this.gsonProvider = gsonProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public SubscribeToStreamFactory get() {
    return provideInstance(retrofitProvider, baseApiUrlProvider, gsonProvider, rxHelperProvider);
  }

  public static SubscribeToStreamFactory provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<RxHelper> rxHelperProvider) {
    // The providers are queried left to right, so if the Retrofit provider throws, the URL, Gson
    // and RxHelper providers are never asked and no object is built.
    return new SubscribeToStreamFactory(
        retrofitProvider.get(),
        baseApiUrlProvider.get(),
        gsonProvider.get(),
        rxHelperProvider.get());
  }

  public static SubscribeToStreamFactory_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<String> baseApiUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new SubscribeToStreamFactory_Factory(
        retrofitProvider, baseApiUrlProvider, gsonProvider, rxHelperProvider);
  }

  public static SubscribeToStreamFactory newSubscribeToStreamFactory(
      Retrofit retrofit, String baseApiUrl, Gson gson, RxHelper rxHelper) {
    return new SubscribeToStreamFactory(retrofit, baseApiUrl, gson, rxHelper);
  }
}
