/*
 * Supplies RequestData instances for injection. Each get() pulls Retrofit and RxHelper from their
 * providers and builds a new object. create() wraps the providers, and newRequestData() uses ready
 * values.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class RequestData_Factory implements Factory<RequestData> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public RequestData_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public RequestData get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static RequestData provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Both providers are queried on every call, in constructor order: Retrofit, then RxHelper.
    return new RequestData(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static RequestData_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new RequestData_Factory(retrofitProvider, rxHelperProvider);
  }

  public static RequestData newRequestData(Retrofit retrofit, RxHelper rxHelper) {
    return new RequestData(retrofit, rxHelper);
  }
}
