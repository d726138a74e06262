/*
 * Dagger factory that builds a StreamSubscriptionList from a Retrofit, an RxHelper and a base API
 * URL string. get() forwards the stored providers to provideInstance, which reads each provider
 * once, so every call yields a new list object. create wraps providers for the graph, while
 * newStreamSubscriptionList takes values that are already resolved.
 */
package me.stream.data.subscription;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class StreamSubscriptionList_Factory implements Factory<StreamSubscriptionList> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  /**
   * Supplies the base API URL as a plain String, passed through to the constructor unchanged.
   */
  private final Provider<String> baseApiUrlProvider;

  public StreamSubscriptionList_Factory(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider, Provider<String> baseApiUrlProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
    this.baseApiUrlProvider = baseApiUrlProvider;
  }

  @Override
  public StreamSubscriptionList get() {
    return provideInstance(retrofitProvider, rxHelperProvider, baseApiUrlProvider);
  }

  public static StreamSubscriptionList provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider, Provider<String> baseApiUrlProvider) {
    // Argument order must match the constructor: Retrofit, RxHelper, then the URL string.
    return new StreamSubscriptionList(
        retrofitProvider.get(), rxHelperProvider.get(), baseApiUrlProvider.get());
  }

  public static StreamSubscriptionList_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider, Provider<String> baseApiUrlProvider) {
    return new StreamSubscriptionList_Factory(retrofitProvider, rxHelperProvider, baseApiUrlProvider);
  }

  /**
   * Because the URL is a bare String, any string compiles here, so the caller must pass the
   * intended base URL.
   */
  public static StreamSubscriptionList newStreamSubscriptionList(Retrofit retrofit,
      RxHelper rxHelper, String baseApiUrl) {
    return new StreamSubscriptionList(retrofit, rxHelper, baseApiUrl);
  }
}
