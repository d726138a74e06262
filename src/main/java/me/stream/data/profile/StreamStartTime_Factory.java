/*
 * Supplies StreamStartTime instances for injection. Each get() asks the Retrofit and RxHelper
 * providers for values and builds a new object. create() wraps the providers, and
 * newStreamStartTime() builds from values already in hand.
 */
package me.stream.data.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class StreamStartTime_Factory implements Factory<StreamStartTime> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public StreamStartTime_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public StreamStartTime get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static StreamStartTime provideInstance(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // A new instance on each call, built from Retrofit and then RxHelper in constructor order.
    return new StreamStartTime(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static StreamStartTime_Factory create(
      Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new StreamStartTime_Factory(retrofitProvider, rxHelperProvider);
  }

  public static StreamStartTime newStreamStartTime(Retrofit retrofit, RxHelper rxHelper) {
    return new StreamStartTime(retrofit, rxHelper);
  }
}
