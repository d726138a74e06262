/*
 * Supplies IgnoreApiRequest objects. Each get() call reads a Retrofit and an RxHelper from the two
 * stored providers and hands them to the constructor. create() builds the factory around the
 * providers, while newIgnoreApiRequest() builds the request straight from objects that are already
 * resolved.
 */
package me.stream.chat.ignore;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class IgnoreApiRequest_Factory implements Factory<IgnoreApiRequest> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public IgnoreApiRequest_Factory(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public IgnoreApiRequest get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static IgnoreApiRequest provideInstance(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    // The argument order must match the IgnoreApiRequest constructor: Retrofit first, then
    // RxHelper. No instance is kept, so two get() calls construct two requests.
    return new IgnoreApiRequest(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static IgnoreApiRequest_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new IgnoreApiRequest_Factory(retrofitProvider, rxHelperProvider);
  }

  public static IgnoreApiRequest newIgnoreApiRequest(Retrofit retrofit, RxHelper rxHelper) {
    return new IgnoreApiRequest(retrofit, rxHelper);
  }
}
