/*
 * Creates GiftFactory objects from a Retrofit and an RxHelper. get() and the static
 * provideInstance share one path: resolve each provider once, in argument order, then call the
 * constructor, giving a new GiftFactory per request. create() builds this factory around providers
 * without resolving them, while newGiftFactory accepts resolved values directly.
 */
package me.stream.data.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class GiftFactory_Factory implements Factory<GiftFactory> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public GiftFactory_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public GiftFactory get() {
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static GiftFactory provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new GiftFactory(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static GiftFactory_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new GiftFactory_Factory(retrofitProvider, rxHelperProvider);
  }

  public static GiftFactory newGiftFactory(Retrofit retrofit, RxHelper rxHelper) {
    // Bypasses the providers, so the caller controls exactly which instances are passed in.
    return new GiftFactory(retrofit, rxHelper);
  }
}
