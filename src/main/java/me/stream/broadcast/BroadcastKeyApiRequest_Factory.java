/*
 * Dagger Factory for BroadcastKeyApiRequest, built from a Retrofit provider and an RxHelper
 * provider. create only stores them. get resolves both and constructs a new request object each
 * time, and newBroadcastKeyApiRequest does the same from ready values.
 */
package me.stream.broadcast;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class BroadcastKeyApiRequest_Factory implements Factory<BroadcastKeyApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public BroadcastKeyApiRequest_Factory(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public BroadcastKeyApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static BroadcastKeyApiRequest provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Retrofit is resolved before RxHelper, matching the constructor's parameter order; nothing is
    // cached between calls.
    return new BroadcastKeyApiRequest(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static BroadcastKeyApiRequest_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new BroadcastKeyApiRequest_Factory(retrofitProvider, rxHelperProvider);
  }

  public static BroadcastKeyApiRequest newBroadcastKeyApiRequest(Retrofit retrofit,
      RxHelper rxHelper) {
    return new BroadcastKeyApiRequest(retrofit, rxHelper);
  }
}
