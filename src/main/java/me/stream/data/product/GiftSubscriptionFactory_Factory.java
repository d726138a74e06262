/*
 * Supplies GiftSubscriptionFactory instances built from a Retrofit and an RxHelper obtained
 * through providers. The constructor or create() captures the providers in final fields. They are
 * first read when get() delegates to provideInstance, which fetches both and constructs a new
 * object each time. newGiftSubscriptionFactory offers the same construction from ready values.
 */
package me.stream.data.product;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;

public final class GiftSubscriptionFactory_Factory implements Factory<GiftSubscriptionFactory> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public GiftSubscriptionFactory_Factory(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    this.retrofitProvider = retrofitProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  @Override
  public GiftSubscriptionFactory get() {
    // Because provideInstance resolves the providers on each call, whether the Retrofit or
    // RxHelper instance is shared across objects is decided by those providers, not here.
    return provideInstance(retrofitProvider, rxHelperProvider);
  }

  public static GiftSubscriptionFactory provideInstance(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new GiftSubscriptionFactory(retrofitProvider.get(), rxHelperProvider.get());
  }

  public static GiftSubscriptionFactory_Factory create(
      Provider<Retrofit> retrofitProvider, Provider<RxHelper> rxHelperProvider) {
    return new GiftSubscriptionFactory_Factory(retrofitProvider, rxHelperProvider);
  }

  public static GiftSubscriptionFactory newGiftSubscriptionFactory(
      Retrofit retrofit, RxHelper rxHelper) {
    return new GiftSubscriptionFactory(retrofit, rxHelper);
  }
}
