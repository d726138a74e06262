/*
 * Dagger Factory for MetaChangeApiRequest that keeps a Retrofit provider and an RxHelper provider.
 * create only stores them. Each get resolves both and builds a new MetaChangeApiRequest, while
 * newMetaChangeApiRequest builds one from values already in hand.
 */
package me.stream.broadcast;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class MetaChangeApiRequest_Factory implements Factory<MetaChangeApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public MetaChangeApiRequest_Factory(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public MetaChangeApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static MetaChangeApiRequest provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // Retrofit is resolved before RxHelper, in the constructor's parameter order; nothing is
    // cached between calls.
    return new MetaChangeApiRequest(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static MetaChangeApiRequest_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new MetaChangeApiRequest_Factory(retrofitProvider, rxHelperProvider);
  }

  public static MetaChangeApiRequest newMetaChangeApiRequest(Retrofit retrofit,
      RxHelper rxHelper) {
    return new MetaChangeApiRequest(retrofit, rxHelper);
  }
}
